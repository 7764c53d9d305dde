/*
 * A tab row switches an Int state between the link list and the licence page, with ShareHandler
 * and ResourceHandler taken from Koin.
 */
package net.fenrolio.app.screen.about

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.ListItem
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import net.fenrolio.app.model.Link
import net.fenrolio.app.platform.ShareHandler
import org.koin.compose.koinInject

private val links = listOf(
    Link("Website", "News and help for the app", "Open", "https://fenrolio.net"),
    Link("Privacy policy", "What the app stores and why", "Read", "https://fenrolio.net/privacy")
)

/** Two tabs: the app's links, opened in the browser, and the licences of its libraries. */
@Suppress("UNCHECKED_CAST")
@Composable
fun AboutScreen(modifier: Modifier?) {
    val shareHandler = koinInject<ShareHandler>()
    // Tab index 0 or 1; plain remember keeps it only while this stays in composition.
    val tab = remember { mutableStateOf(0) }
    Column(modifier ?: Modifier) {
        Row {
            // StateAction 9 stores 0 and 10 stores 1; the cast only adapts the raw Function0 to
            // Tab's type.
            Tab(tab.value == 0, StateAction(tab, 9) as () -> Unit, Modifier.weight(1f), text = { Text("About") })
            Tab(tab.value == 1, StateAction(tab, 10) as () -> Unit, Modifier.weight(1f), text = { Text("Licences") })
        }
        // Any value other than 0 shows the licences, not just 1.
        if (tab.value == 0) {
            links.forEach { link ->
                ListItem(
                    headlineContent = { Text(link.title) },
                    supportingContent = { Text(link.description) },
                    trailingContent = { TextButton({ shareHandler.openUrlInBrowser(link.url) }) { Text(link.action) } }
                )
            }
        } else {
            // koinInject infers ResourceHandler from the parameter type and gets AppModule's
            // singleton.
            LicensePageContent(koinInject())
        }
    }
}
