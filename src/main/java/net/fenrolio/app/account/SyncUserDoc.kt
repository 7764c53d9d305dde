/*
 * Reads a user's Firestore profile and fills missing or blank fields from the caller's defaults.
 * It creates the document if it is absent, then copies the resolved values into the repository's
 * account stats. For partners, it finishes by loading referrals.
 */
package net.fenrolio.app.account

import co.touchlab.kermit.Logger
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import kotlinx.coroutines.tasks.await

internal suspend fun syncUserDoc(
    firestore: FirebaseFirestore,
    uid: String,
    fallbackName: String,
    email: String,
    defaultRefCode: String,
    repository: AndroidAccountRepository
) {
    try {

        val firestoreUserDoc = firestore.collection("users")
            .document(uid)
            .get()
            .await()

        // A missing or blank value falls back to the argument, so a stored name of "" yields
        // fallbackName.
        val name = firestoreUserDoc.getString("name")?.takeIf { it.isNotBlank() } ?: fallbackName

        val firestoreUserEmail = firestoreUserDoc.getString("email")?.takeIf { it.isNotBlank() } ?: email

        // A missing isPartner field counts as false.
        val isPartner = firestoreUserDoc.getBoolean("isPartner") ?: false

        val referralCode = firestoreUserDoc.getString("referralCode")?.takeIf { it.isNotBlank() } ?: defaultRefCode

        // Create the user document only when it does not exist yet
        if (!firestoreUserDoc.exists()) {
            val now = Timestamp.now()
            firestore.collection("users")
                .document(uid)
                .set(
                    mapOf(
                        "name" to name,
                        "email" to firestoreUserEmail,
                        "isPartner" to isPartner,
                        "referralCode" to referralCode,
                        "createdAt" to now,
                        "updatedAt" to now
                    ),
                    SetOptions.merge()
                )
                .await()
        }

        // Local stats receive the resolved values whether or not the remote document already
        // existed.
        repository.updateAccountStats {
            it.copy(
                name = name,
                email = firestoreUserEmail,
                isPartner = isPartner,
                referralCode = referralCode
            )
        }

        // Referrals are fetched only for partners who hold a non-blank code.
        if (isPartner && !referralCode.isNullOrBlank()) {
            LoadReferralsJob(repository, referralCode).invoke()
        }
    } catch (e: Throwable) {
        // A failure at any earlier step skips the steps after it, including the local stats
        // update.
        Logger.e("Failed to fetch user doc from Firestore: ${e.message}", e)
    }
}
