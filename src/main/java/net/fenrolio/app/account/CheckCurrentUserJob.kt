/*
 * Loads the signed-in Firebase user's profile from the Firestore users collection into the
 * repository's account state, creating the document with defaults when none exists. Results go
 * through updateAccountStats, so only the four profile fields change. For partners with a referral
 * code it starts LoadReferralsJob on the repository scope. Any thrown error, or no current user,
 * marks the account signed out.
 */
package net.fenrolio.app.account

import com.google.firebase.Timestamp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await
import java.util.Locale

class CheckCurrentUserJob(
    private val repository: AndroidAccountRepository
) {
    suspend operator fun invoke() {
        try {
            val auth = repository.auth
            val firestore = repository.db
            val currentUser = withContext(Dispatchers.IO) {
                auth?.currentUser
            }
            // A null auth also lands here, since currentUser is then null.
            if (currentUser == null) {
                repository._accountState.value = AccountState.SignedOut
                return
            }

            // With a null firestore, doc is null and the creation branch below runs, skipping the
            // write but still filling local state.
            val doc = withContext(Dispatchers.IO) {
                firestore?.collection("users")
                    ?.document(currentUser.uid)?.get()?.await()
            }

            // No profile document yet: create one from the Firebase user
            if (doc == null || !doc.exists()) {
                val defaultName =
                    currentUser.displayName ?: currentUser.email?.substringBefore("@")
                        ?: "Padhaku Student"
                val defaultEmail = currentUser.email ?: "student@mail.example"
                // Example: uid "abc123xyz" gives "REF_ABC123"; a uid shorter than six characters
                // is used whole.
                val defaultCode =
                    "REF_${currentUser.uid.take(6).uppercase(Locale.ROOT)}"

                val timestamp = Timestamp.now()
                val newDoc = mapOf(
                    "name" to defaultName,
                    "email" to defaultEmail,
                    "isPartner" to false,
                    "referralCode" to defaultCode,
                    "referredBy" to "",
                    "createdAt" to timestamp,
                    "updatedAt" to timestamp
                )
                // The write is awaited before local state is updated, so a failed write goes to
                // the catch, which marks the account signed out instead of filling the profile.
                withContext(Dispatchers.IO) {
                    firestore?.collection("users")
                        ?.document(currentUser.uid)?.set(newDoc)?.await()
                }

                repository.updateAccountStats {
                    it.copy(
                        name = defaultName,
                        email = defaultEmail,
                        isPartner = false,
                        referralCode = defaultCode
                    )
                }
                return
            }

            // Unlike the creation branch, a missing name here skips displayName and falls back to
            // the email's local part, then the fixed default.
            val name =
                doc.getString("name") ?: currentUser.email?.substringBefore("@") ?: "Padhaku Student"
            val email = doc.getString("email") ?: currentUser.email ?: "student@mail.example"
            val isPartner = doc.getBoolean("isPartner") ?: false
            val userReferralCode =
                doc.getString("referralCode") ?: "REF_${currentUser.uid.take(6).uppercase(Locale.ROOT)}"

            repository.updateAccountStats {
                it.copy(
                    name = name,
                    email = email,
                    isPartner = isPartner,
                    referralCode = userReferralCode
                )
            }

            // The launched job is not awaited, so invoke returns before referrals load; a blank
            // code skips the query.
            if (isPartner && userReferralCode.isNotBlank()) {
                repository.scope.launch {
                    LoadReferralsJob(repository, userReferralCode).invoke()
                }
            }
        } catch (ignored: Throwable) {
            repository._accountState.value = AccountState.SignedOut
        }
    }
}
