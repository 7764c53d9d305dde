/*
 * Writes the starting Firestore profile for a newly registered user, keyed by the auth uid, and
 * logs any failure instead of throwing it.
 */
package net.fenrolio.app.account

import co.touchlab.kermit.Logger
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import kotlinx.coroutines.tasks.await
import net.fenrolio.app.viewmodel.account.FormState

internal suspend fun saveNewUser(
    name: String,
    email: String,
    referralCode: String,
    state: FormState,
    firestore: FirebaseFirestore,
    uid: String
) {
    try {
        val now = Timestamp.now()
        // The referral code typed into the form is trimmed and upper-cased, so " ab12 " is stored
        // as "AB12"; isPartner always starts false.
        val initialUserData = mapOf(
            "name" to name,
            "email" to email,
            "isPartner" to false,
            "referralCode" to referralCode,
            "referredBy" to state.referralCode.trim().uppercase(),
            "createdAt" to now,
            "updatedAt" to now
        )
        // Merge keeps any fields already in the document and overwrites only these seven.
        firestore.collection("users")
            .document(uid)
            .set(initialUserData, SetOptions.merge())
            .await()
    } catch (e: Throwable) {
        // Because errors are only logged, callers cannot tell whether the write succeeded.
        Logger.e("Failed to save user in Firestore: ${e.message}", e)
    }
}
