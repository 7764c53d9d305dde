package net.fenrolio.app

import android.content.Intent
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider

/** Starts the app as its launcher does, at the named destination (Settings when null). */
fun launchApp(destination: String? = null): ActivityScenario<ComposeActivity> = ActivityScenario.launch(
    Intent(ApplicationProvider.getApplicationContext(), ComposeActivity::class.java)
        .putExtra(ComposeActivity.EXTRA_DESTINATION, destination)
)

/** Waits for a text; the app's account and database work runs off the main thread. */
fun ComposeTestRule.awaitText(text: String, substring: Boolean = false) =
    waitUntil(10_000) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

/** Fills the signed-out profile's form and submits it. */
fun ComposeTestRule.submitForm(email: String, password: String, name: String? = null, code: String = "") {
    awaitText("Email")
    if (name != null) {
        onNodeWithText("New here? Create an account").performClick()
        onNodeWithText("Name").performTextReplacement(name)
        onNodeWithText("Referral code (optional)").performTextReplacement(code)
    }
    onNodeWithText("Email").performTextReplacement(email)
    onNodeWithText("Password").performTextReplacement(password)
    onNodeWithText(if (name != null) "Create Account" else "Sign In").performClick()
}
