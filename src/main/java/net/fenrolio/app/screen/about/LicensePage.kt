/*
 * Decodes the asset once per ResourceHandler, lists the libraries lazily through
 * LibraryItemContent, and shows an AlertDialog for the chosen library while its flag is set.
 */
package net.fenrolio.app.screen.about

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import kotlinx.serialization.json.Json
import net.fenrolio.app.composable.castLambda
import net.fenrolio.app.model.AboutLibraries
import net.fenrolio.app.model.Library
import net.fenrolio.app.platform.ResourceHandler

/** The libraries of the aboutlibraries.json asset; a row opens a dialog with its licences. */
@Suppress("UNCHECKED_CAST")
@Composable
fun LicensePageContent(resourceHandler: ResourceHandler) {
    // Keyed on the handler, so parsing repeats only for a different handler; malformed JSON or an
    // IOException throws during composition.
    val libraries = remember(resourceHandler) {
        Json.decodeFromString(AboutLibraries.serializer(), resourceHandler.readResourceToString()).libraries
    }
    val licenseToShow: MutableState<Library?> = remember { mutableStateOf(null) }
    val shouldShowLicenseDialog = remember { mutableStateOf(false) }
    LazyColumn {
        items(
            libraries.size,
            itemContent = LibraryItemContent(
                libraries, licenseToShow, shouldShowLicenseDialog
            ).castLambda()
        )
    }
    // Read into a local so the null check carries into the dialog's lambdas.
    val library = licenseToShow.value
    if (shouldShowLicenseDialog.value && library != null) {
        // Dismiss (StateAction 0) and OK (StateAction 6) both only clear the flag; licenseToShow
        // keeps the last library until the next row click replaces it.
        AlertDialog(
            onDismissRequest = StateAction(shouldShowLicenseDialog, 0) as () -> Unit,
            confirmButton = {
                TextButton(StateAction(shouldShowLicenseDialog, 6) as () -> Unit) { Text("OK") }
            },
            title = { Text(library.name) },
            text = { Text(library.licenses.joinToString("\n") { it.name }) }
        )
    }
}

@Composable
fun LibraryListItem(modifier: Modifier?, library: Library, onClick: () -> Unit) {
    // Supporting line example: version "1.2" and developers A and B give "1.2 · A, B"; with no
    // version and no developers it is empty.
    ListItem(
        headlineContent = { Text(library.name) },
        modifier = (modifier ?: Modifier).clickable(onClick = onClick),
        supportingContent = {
            Text(listOf(library.artifactVersion, library.developers.joinToString { it.name }).filter { it.isNotEmpty() }.joinToString(" · "))
        }
    )
}
