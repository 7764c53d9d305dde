/*
 * Drives the app through ActivityScenario and Compose semantics: each destination named in the
 * launch intent must open its own screen, and a walk from the start screen through About, Profile
 * and the partner dashboard must unwind with back presses, even after the activity is recreated.
 */
package net.fenrolio.app

import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun opensTheDestinationItsIntentNames() {
        // Signed out, Profile shows its sign-in form, which is recognised by its "Forgot
        // Password?" text.
        FirebaseAuth.getInstance().signOut()
        mapOf("About" to "Licences", "Profile" to "Forgot Password?", "PartnerDashboard" to "Partner Dashboard").forEach { (destination, text) ->
            launchApp(destination).use { rule.awaitText(text) }
        }
    }

    @Test
    fun goesToScreensAndBackAndKeepsTheStackWhenRecreated() {
        signedInUser("Navi")
        launchApp().use { app ->
            rule.onNodeWithText("About").performClick()
            rule.awaitText("Licences")
            app.pressBack()
            rule.onNodeWithText("Profile").performClick()
            rule.awaitText("Sign Out")
            rule.onNodeWithText("Options").performClick()
            rule.onNodeWithText("Open").performClick()
            rule.awaitText("Welcome, navi", substring = true)

            // Recreation must keep the back stack: the dashboard stays, then back leads to Profile
            // and back again to the start screen, whose arrow finishes the activity.
            app.recreate()
            rule.awaitText("Welcome, navi", substring = true)
            app.pressBack()
            rule.awaitText("Sign Out")
            app.pressBack()
            rule.awaitText("About")
            rule.onNodeWithText("←").performClick()
            app.onActivity { assertTrue(it.isFinishing) }
        }
    }
}
