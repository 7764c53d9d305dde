/*
 * Helpers shared by the Robolectric tests. They start ComposeActivity at a destination, wait for
 * text that the app's background work brings, and fill the profile's sign-in and sign-up form.
 * They also create users and read data through the process-wide in-memory FirebaseAuth and
 * Firestore, whose state lasts the whole run.
 */
package net.fenrolio.app

import android.content.Intent
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore

/** Starts the app as its launcher does, at the named destination (Settings when null). */
fun launchApp(destination: String? = null): ActivityScenario<ComposeActivity> = ActivityScenario.launch(
    Intent(ApplicationProvider.getApplicationContext(), ComposeActivity::class.java)
        .putExtra(ComposeActivity.EXTRA_DESTINATION, destination)
)

/** Waits for a text; the app's account and database work runs off the main thread. */
fun ComposeTestRule.awaitText(text: String, substring: Boolean = false) = try {
    // Polls for up to 10 seconds until some node's text matches, whole or as a substring.
    waitUntil(10_000) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }
} catch (e: ComposeTimeoutException) {
    // On timeout the whole unmerged tree goes into the failure message, with the Compose error
    // kept as its cause.
    throw AssertionError("\"$text\" not shown in:\n" + onRoot(useUnmergedTree = true).printToString(Int.MAX_VALUE), e)
}

/** Waits for the app's background work to bring about a condition. */
fun ComposeTestRule.await(condition: () -> Boolean) = waitUntil(10_000) { waitForIdle(); condition() }

/** Fills the signed-out profile's form and submits it. */
fun ComposeTestRule.submitForm(email: String, password: String, name: String? = null, code: String = "") {
    awaitText("Email")
    // The link that switches the form to the wanted mode is clicked only when present, since the
    // form may already be in that mode.
    val toggle = if (name != null) "New here? Create an account" else "Already have an account? Sign In"
    if (onAllNodesWithText(toggle).fetchSemanticsNodes().isNotEmpty()) onNodeWithText(toggle).performClick()
    if (name != null) {
        onNodeWithText("Name").performTextReplacement(name)
        // Always set, so an empty code also clears what an earlier entry left.
        onNodeWithText("Referral code (optional)").performTextReplacement(code)
    }
    onNodeWithText("Email").performTextReplacement(email)
    onNodeWithText("Password").performTextReplacement(password)
    onNodeWithText(if (name != null) "Create Account" else "Sign In").performClick()
}

/** Goes back as the system back button does. */
fun ActivityScenario<ComposeActivity>.pressBack() = onActivity { it.onBackPressedDispatcher.onBackPressed() }

private var emails = 0

/** An address no other test uses: the Firebase stand-ins keep their users for the whole run. */
fun uniqueEmail(name: String) = "${name.lowercase()}${++emails}.${System.nanoTime()}@mail.example"

/** Registers a user with the auth stand-in, which leaves that user signed in. */
fun signedInUser(name: String): FirebaseUser =
    FirebaseAuth.getInstance().createUserWithEmailAndPassword(uniqueEmail(name), "secret1").result.user!!

/**
 * Reads result at once: the Firestore shown here completes its tasks before returning them.
 */
fun userDoc(uid: String): DocumentSnapshot = FirebaseFirestore.getInstance().collection("users").document(uid).get().result

/**
 * Null when the clipboard is empty; only its first item is read, as text.
 */
fun clipboardText() = ApplicationProvider.getApplicationContext<android.app.Application>()
    .getSystemService(android.content.ClipboardManager::class.java)!!.primaryClip?.getItemAt(0)?.text?.toString()
