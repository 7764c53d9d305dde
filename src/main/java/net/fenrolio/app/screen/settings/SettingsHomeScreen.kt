/*
 * The settings start screen: a top bar whose up action calls navigateUp, then one row per entry.
 * Tapping a row pushes its Destination onto the navigator's backstack.
 */
package net.fenrolio.app.screen.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import net.fenrolio.app.composable.TopAppBar
import net.fenrolio.app.navigation.Destination
import net.fenrolio.app.navigation.Navigator
import newpipe.shared.generated.resources.Res
import newpipe.shared.generated.resources.settings
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject

/** The start screen: one entry per screen behind it. A null navigator is taken from Koin. */
@Composable
fun SettingsHomeScreen(navigator: Navigator?, modifier: Modifier?) {
    val nav = navigator ?: koinInject()
    Column(modifier ?: Modifier) {
        TopAppBar(null, stringResource(Res.string.settings), null, nav::navigateUp, null, null)
        // Rows add to the backstack rather than replace its top, so each tap adds one destination
        // and two quick taps add two.
        ListItem(
            headlineContent = { Text("Profile") },
            modifier = Modifier.clickable { nav.backstack.add(Destination.Profile) }
        )
        ListItem(
            headlineContent = { Text("About") },
            modifier = Modifier.clickable { nav.backstack.add(Destination.About) }
        )
    }
}
