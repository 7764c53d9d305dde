/*
 * Koin module for navigation: a parameterized Navigator singleton plus one navigation entry per
 * Destination, each definition taken from NavDisplayKt through the unchecked castLambda.
 */
package net.fenrolio.app.navigation

import net.fenrolio.app.composable.castLambda
import org.koin.core.annotation.KoinExperimentalAPI
import org.koin.dsl.module
import org.koin.dsl.navigation3.navigation

/** The navigator and one entry builder per screen, which NavDisplay collects from Koin. */
@OptIn(KoinExperimentalAPI::class)
val navModule = module {
    // As a single, the Navigator is created on the first lookup with that lookup's start
    // destination and exit action; later lookups get the same instance.
    single { (startDestination: Destination, onExit: () -> Unit) -> Navigator(startDestination, onExit) }
    navigation<Destination.About>(definition = NavDisplayKt.aboutEntry.castLambda())
    navigation<Destination.Settings>(definition = NavDisplayKt.settingsEntry.castLambda())
    navigation<Destination.Profile>(definition = NavDisplayKt.profileEntry.castLambda())
    navigation<Destination.PartnerDashboard>(definition = NavDisplayKt.partnerDashboardEntry.castLambda())
}
