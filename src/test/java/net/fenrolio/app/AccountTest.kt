/*
 * Robolectric tests of the account flow through FirebaseAuth and the user documents. The first is
 * a UI round trip: sign up, sign out, a failed sign-in, a password reset and signing in again. The
 * others check the error each submit rule gives and the start-up job that creates a missing user
 * document.
 */
package net.fenrolio.app

import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.runBlocking
import net.fenrolio.app.account.AccountState
import net.fenrolio.app.account.AndroidAccountRepository
import net.fenrolio.app.account.CheckCurrentUserJob
import net.fenrolio.app.account.submit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun signsUpOutAndInAgain() {
        // Starting signed out makes the Profile screen show the form.
        FirebaseAuth.getInstance().signOut()
        val email = uniqueEmail("asha")
        launchApp("Profile").use {
            // The code is stored trimmed and upper-cased, so " ab12 " becomes AB12.
            rule.submitForm(email, "secret1", name = "Asha", code = " ab12 ")
            rule.awaitText("Sign Out")
            val uid = FirebaseAuth.getInstance().currentUser!!.uid
            rule.onNodeWithText("Asha").assertExists()
            // The referral code is REF_ plus the uid's first six characters upper-cased. Example:
            // a uid starting x9k2ab gives REF_X9K2AB.
            rule.onNodeWithText("REF_" + uid.take(6).uppercase()).assertExists()
            // The document may land after the UI has switched, so the test waits for it.
            rule.await { userDoc(uid).exists() }
            assertEquals("AB12", userDoc(uid).getString("referredBy"))

            rule.onNodeWithText("Sign Out").performClick()
            rule.submitForm(email, "wrong-password")
            // A wrong password leaves the form showing the credentials error.
            rule.awaitText("Email ya Password galat hai. Kripya dhyan se daalein.")
            rule.onNodeWithText("Forgot Password?").performClick()
            // The test waits until FirebaseAuth lists this email as its latest password reset.
            rule.await { FirebaseAuth.getInstance().sentPasswordResets.lastOrNull() == email }
            // Only the password is replaced, so the email typed before is reused.
            rule.onNodeWithText("Password").performTextReplacement("secret1")
            rule.onNodeWithText("Sign In").performClick()
            rule.awaitText("Sign Out")
            rule.awaitText("Asha")
        }
    }

    /**
     * Polling every 10 ms means each test starts from a settled, signed-out repository.
     */
    private fun signedOutRepository(): AndroidAccountRepository {
        FirebaseAuth.getInstance().signOut()
        val repository = AndroidAccountRepository(ApplicationProvider.getApplicationContext())
        // its start-up work ends in SignedOut
        while (repository.accountState.value != AccountState.SignedOut) Thread.sleep(10)
        return repository
    }

    @Test
    fun submitNamesTheRuleThatFailed() {
        val repository = signedOutRepository()
        // An account is created and then signed out, so its email counts as taken in the sign-up
        // check below.
        val taken = FirebaseAuth.getInstance().createUserWithEmailAndPassword(uniqueEmail("taken"), "secret1").result.user!!.email!!
        FirebaseAuth.getInstance().signOut()
        // Each call sets the mode first, then fills the fields and runs submit to completion. name
        // defaults to empty, so a sign-up without one fails the name rule.
        fun error(email: String, password: String = "secret1", signUp: Boolean = false, name: String = ""): String? {
            if (signUp) repository.signUp() else repository.signIn()
            repository.updateEmail(email)
            repository.updatePassword(password)
            repository.updateUsername(name)
            runBlocking { repository.submit() }
            // Loading must be cleared after every submit, whether it failed or not.
            assertFalse(repository.form.value.isLoading)
            return repository.form.value.error
        }
        assertEquals("Kripya Email ID daalein", error("  "))
        assertEquals("Kripya sahi Email ID daalein", error("asha.mail.example"))
        // The password is trimmed before the length check: " 12345 " is 7 characters long but only
        // 5 after trimming.
        assertEquals("Password kam se kam 6 characters ka hona chahiye", error("asha@mail.example", password = " 12345 "))
        assertEquals("Kripya apna Naam daalein", error(uniqueEmail("new"), signUp = true))
        assertEquals("Yeh Email ID pehle se registered hai. Kripya Sign in karein.", error(taken, signUp = true, name = "Asha"))
        // This address passes the check behind the earlier invalid-email message and fails a later
        // one, whose text ends with a period.
        assertEquals("Kripya sahi Email ID daalein.", error("asha@mail.", signUp = true, name = "Asha"))
        // An unknown email in sign-in gets the same message as a wrong password.
        assertEquals("Email ya Password galat hai. Kripya dhyan se daalein.", error(uniqueEmail("nobody")))
    }

    @Test
    fun startUpCreatesTheMissingUserDocument() {
        val repository = signedOutRepository()
        val user = signedInUser("Ravi")
        // The job runs directly, for a signed-in user that has no document yet.
        runBlocking { CheckCurrentUserJob(repository).invoke() }
        val doc = userDoc(user.uid)
        // Example: an email whose part before @ is ravi gives the default name ravi.
        val name = user.email!!.substringBefore("@")
        val code = "REF_" + user.uid.take(6).uppercase()
        assertEquals(listOf(name, user.email, false, code, ""), 
            listOf(doc.getString("name"), doc.getString("email"), doc.getBoolean("isPartner"), doc.getString("referralCode"), doc.getString("referredBy")))
        val account = (repository.accountState.value as AccountState.SignedIn).account
        // The signed-in account takes its name and code from the newly created document.
        assertEquals(listOf(name, code), listOf(account.name, account.referralCode))
    }
}
