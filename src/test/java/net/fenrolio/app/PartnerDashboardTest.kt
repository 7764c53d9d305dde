/*
 * Runs the partner program end to end on the in-memory FirebaseAuth and Firestore: a user joins,
 * three others sign up with that user's referral code, and the dashboard must list them with
 * count, points, tier and code. The second test writes referral documents straight into the users
 * collection to check the tiers shown at five and ten.
 */
package net.fenrolio.app

import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PartnerDashboardTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Reached from the signed-in profile through its Options menu.
     */
    private fun openDashboard() {
        rule.onNodeWithText("Options").performClick()
        rule.onNodeWithText("Open").performClick()
    }

    @Test
    fun showsThePartnersReferrals() {
        FirebaseAuth.getInstance().signOut()
        val email = uniqueEmail("Priya")
        launchApp("Profile").use { app ->
            rule.submitForm(email, "secret1", name = "Priya")
            rule.awaitText("Become Partner")
            rule.onNodeWithText("Become Partner").performClick()
            rule.onNodeWithText("Accept").performClick()
            rule.awaitText("Partner program: joined")
            // REF_ plus the uid's first six characters in capitals: a uid starting 3fa9c2 gives
            // REF_3FA9C2.
            val code = "REF_" + FirebaseAuth.getInstance().currentUser!!.uid.take(6).uppercase()
            openDashboard()
            rule.awaitText("Welcome, Priya!")
            rule.awaitText("No referrals available yet.")
            app.pressBack()
            rule.onNodeWithText("Sign Out").performClick()

            val friends = listOf("Arjun", "Kavya", "Rohan")
            friends.forEach {
                // The code is entered in lower case, and the friend must still be matched to the
                // partner.
                rule.submitForm(uniqueEmail(it), "secret1", name = it, code = code.lowercase())
                rule.awaitText("Sign Out")
                rule.onNodeWithText("Sign Out").performClick()
            }
            rule.submitForm(email, "secret1")
            rule.awaitText("Sign Out")
            openDashboard()
            rule.awaitText("Welcome, ", substring = true)
            (friends + listOf("3", "300 PTS", "Bronze", code)).forEach { rule.awaitText(it) }
            rule.onNodeWithText("Copy Code").performClick()
            rule.onNodeWithText("Copied!").assertExists()
            assertEquals(code, clipboardText())
            app.pressBack()
            rule.awaitText("Sign Out")
        }
    }

    @Test
    fun tierRisesAtFiveAndTenReferrals() {
        val partner = signedInUser("Tara")
        val code = "REF_" + partner.uid.take(6).uppercase()
        val users = FirebaseFirestore.getInstance().collection("users")
        users.document(partner.uid).set(mapOf("name" to "Tara", "isPartner" to true, "referralCode" to code), SetOptions.merge())
        mapOf(5 to "Silver", 10 to "Gold").forEach { (count, tier) ->
            repeat(5) { users.document("$code-$count-$it").set(mapOf("name" to "Friend", "referredBy" to code)) }
            launchApp("PartnerDashboard").use {
                rule.awaitText("$count")
                rule.awaitText(tier)
            }
        }
    }
}
