/*
 * Four singleton screens; NavEntryContent casts its destination argument to one of them per
 * classId, and ComposeActivity matches their names against its extra.
 */
package net.fenrolio.app.navigation

import kotlinx.serialization.Serializable

/** The app's screens; the back stack holds these and is saved with this serializer. */
@Serializable
sealed class Destination {
    @Serializable
    data object About : Destination()

    @Serializable
    data object Settings : Destination()

    @Serializable
    data object Profile : Destination()

    @Serializable
    data object PartnerDashboard : Destination()
}
