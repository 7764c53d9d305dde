/*
 * A written-out resource accessor giving the settings string that SettingsHomeScreen reads. The
 * opt-in is needed because the ResourceItem and StringResource constructors are internal API.
 */
@file:OptIn(InternalResourceApi::class)

package newpipe.shared.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/** The accessors the Compose resources build step generates, written out for this build. */
object Res {
    object string
}

/**
 * The resource is built once, on first use. Its single item has no qualifiers, so it serves every
 * locale.
 */
val Res.string.settings: StringResource by lazy {
    StringResource(
        "string:settings", "settings",
        setOf(ResourceItem(setOf(), "composeResources/newpipe.shared.generated.resources/values/strings.commonMain.cvr", 0, 28))
    )
}
