/*
 * Robolectric UI tests of the About screen. They check that a link button starts a view intent and
 * that a link no activity can handle is logged. They also check that every library in the bundled
 * asset appears in the licences list with a licence dialog, and that JSON without the libraries
 * field fails to decode.
 */
package net.fenrolio.app

import android.content.Intent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import co.touchlab.kermit.LogWriter
import co.touchlab.kermit.Logger
import co.touchlab.kermit.Severity
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import net.fenrolio.app.model.AboutLibraries
import net.fenrolio.app.platform.AndroidResourceHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun linksOpenInTheBrowserAndAFailureIsLogged() {
        launchApp("About").use {
            rule.onNodeWithText("Open").performClick()
            // Robolectric records started activities instead of running them, so the intent can be
            // read back.
            val intent = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW to "https://fenrolio.net", intent.action to intent.dataString)

            val logged = mutableListOf<String>()
            // The log writers are replaced so every message logged from here on is collected.
            Logger.setLogWriters(object : LogWriter() {
                override fun log(severity: Severity, message: String, tag: String, throwable: Throwable?) {
                    logged += message
                }
            })
            // checkActivities(true) makes starting an activity fail when nothing resolves the
            // intent, which drives the app into its failure path.
            shadowOf(app).checkActivities(true)
            rule.onNodeWithText("Read").performClick()
            // Exactly one message is expected, so the failure is logged once and nothing else is
            // logged on the way.
            assertEquals(listOf("Failed to share URL"), logged)
        }
    }

    @Test
    fun licencesListTheAssetsLibrariesWithTheirLicence() {
        // The expected libraries are read from the same resource the app reads, so the list under
        // test and the list expected cannot drift apart.
        val libraries = Json.decodeFromString(AboutLibraries.serializer(), AndroidResourceHandler(app).readResourceToString()).libraries
        launchApp("About").use {
            rule.onNodeWithText("Licences").performClick()
            // performScrollToNode fails if no item with the name is found, so every library must
            // be listed.
            libraries.forEach { rule.onNode(hasScrollAction()).performScrollToNode(hasText(it.name)) }
            // Opening one library shows its licence in a dialog, and OK closes it again.
            rule.onNodeWithText("RxJava").performClick()
            rule.onNodeWithText("Apache License 2.0").assertExists()
            rule.onNodeWithText("OK").performClick()
            rule.onNodeWithText("Apache License 2.0").assertDoesNotExist()
        }
    }

    @Test
    fun aboutLibrariesWithoutLibrariesDoesNotDecode() {
        // An empty object lacks the required libraries field, so decoding throws.
        assertThrows(SerializationException::class.java) { Json.decodeFromString(AboutLibraries.serializer(), "{}") }
    }
}
