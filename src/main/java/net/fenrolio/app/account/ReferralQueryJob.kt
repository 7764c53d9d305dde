/*
 * Runs a one-shot Firestore query for users whose referredBy field matches the code; await
 * suspends until it completes and rethrows failures to the caller.
 */
package net.fenrolio.app.account

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.tasks.await

class ReferralQueryJob(
    private val firestore: FirebaseFirestore,
    private val referralCode: String
) {
    suspend operator fun invoke(): QuerySnapshot =
        firestore.collection("users")
            .whereEqualTo("referredBy", referralCode)
            .get()
            .await()
}
