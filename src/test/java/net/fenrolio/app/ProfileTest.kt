/*
 * Checks the profile screen in both states. Signed out, it shows a form that switches between
 * sign-in and account creation and will not submit while empty. Signed in, it shows a card with
 * the referral code, library shortcuts and the partner program. The last test fills the app's Room
 * database with known rows and expects the stat cards to show those counts after both sign-up and
 * sign-in.
 */
package net.fenrolio.app

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.schabi.newpipe.database.AppDatabase

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun signedOutFormAsksForWhatItsModeNeeds() {
        FirebaseAuth.getInstance().signOut()
        launchApp("Profile").use {
            rule.awaitText("Forgot Password?")
            // Sign-in mode has no Name field; it appears only in account-creation mode.
            rule.onAllNodesWithText("Name").assertCountEquals(0)
            // Done on the keyboard is ignored while the form cannot be submitted
            rule.onNodeWithText("Password").performImeAction()
            rule.onAllNodesWithText("Kripya Email ID daalein").assertCountEquals(0)
            rule.onNodeWithText("Sign In").performClick()
            // The button, unlike Done, does submit and so shows the empty-email message.
            rule.awaitText("Kripya Email ID daalein")
            rule.onNodeWithText("New here? Create an account").performClick()
            listOf("Name", "Email", "Password", "Referral code (optional)", "Create Account").forEach {
                rule.onNodeWithText(it).assertExists()
            }
        }
    }

    @Test
    fun signedInProfileCopiesTheCodeAndJoinsThePartnerProgram() {
        val user = signedInUser("Meera")
        val code = "REF_" + user.uid.take(6).uppercase()
        launchApp("Profile").use {
            rule.awaitText(code)
            // The user was made with no display name; the profile must show the part of the
            // address before @.
            rule.onNodeWithText(user.email!!.substringBefore("@")).assertExists()
            listOf("Sign Out", "Subscriptions", "Playlists", "History", "Downloads").forEach { rule.onNodeWithText(it).assertExists() }

            rule.onNodeWithText("Copy Code").performClick()
            rule.onNodeWithText("Code Copied to Clipboard").assertExists()
            assertEquals(code, clipboardText())

            rule.onNodeWithText("Become Partner").performClick()
            rule.onNodeWithText("Partner Program Terms").assertExists()
            rule.onNodeWithText("Accept").performClick()
            rule.awaitText("Partner program: joined")
            // Joining must reach the user's Firestore document, not only the screen.
            assertEquals(true, userDoc(user.uid).getBoolean("isPartner"))

            rule.onNodeWithText("Options").performClick()
            // As a partner, the user is no longer offered the chance to become one in the Options
            // menu.
            rule.onAllNodesWithText("Become Partner").assertCountEquals(0)
            rule.onNodeWithText("Open").performClick()
            rule.awaitText("Welcome, ", substring = true)
        }
    }

    @Test
    fun statCardsCountTheAppDatabaseAfterSigningUpAndIn() {
        val database = AppDatabase.getInstance(ApplicationProvider.getApplicationContext())
        // The rows are written on a worker thread, which is joined before the launch so the app
        // sees all of them.
        thread {
            database.clearAllTables()
            repeat(3) { database.subscriptionDAO().insert(AppDatabase.SubscriptionEntity()) }
            repeat(2) { database.playlistDAO().insert(AppDatabase.PlaylistEntity()) }
            val stream = database.streamDAO().insert(AppDatabase.StreamEntity())
            // Four history rows of one stream, told apart by access dates 0 to 3.
            repeat(4) { database.streamHistoryDAO().insert(AppDatabase.StreamHistoryEntity().apply { streamId = stream; accessDate = it.toLong() }) }
        }.join()
        FirebaseAuth.getInstance().signOut()
        val email = uniqueEmail("Stat")
        launchApp("Profile").use {
            rule.submitForm(email, "tulip42", name = "Meera Iyer")
            // The rows give 3 subscriptions, 2 playlists and 4 history entries, with 0 on the
            // remaining card; "4" is awaited because the counts load off the main thread.
            rule.awaitText("4")
            listOf("3", "2", "0").forEach { rule.onNodeWithText(it).assertExists() }
            rule.onNodeWithText("Sign Out").performClick()
            // The same counts must appear on the sign-in path too.
            rule.submitForm(email, "tulip42")
            rule.awaitText("4")
            listOf("3", "2", "0").forEach { rule.onNodeWithText(it).assertExists() }
        }
        // Emptied again so later tests start without these rows.
        thread { database.clearAllTables() }.join()
    }
}
