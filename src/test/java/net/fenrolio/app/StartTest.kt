/*
 * Prints the semantics tree of whichever start screen the destination property names, once the
 * app's background work has stopped changing it, and makes an assertion only for the default
 * start.
 */
package net.fenrolio.app

import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's start: `-Ddestination=About|Settings|Profile|PartnerDashboard` picks the screen, whose
 * semantics tree is printed.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun startsAtTheDestinationOfItsIntent() {
        val destination = System.getProperty("destination")
        launchApp(destination).use {
            // The account and database work runs off the main thread: print once the screen is still.
            var shown = ""
            // Reprints every 300 ms until two prints in a row match; since shown starts empty, at
            // least two passes always run.
            do {
                val last = shown
                Thread.sleep(300)
                rule.waitForIdle()
                shown = rule.onRoot(useUnmergedTree = true).printToString(Int.MAX_VALUE)
            } while (shown != last)
            println(shown)
            // With no property the app starts at Settings.
            if (destination == null) rule.onNodeWithText("Settings").assertExists()
        }
    }
}
