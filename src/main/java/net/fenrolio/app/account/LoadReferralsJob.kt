/*
 * Fills the repository's referral list with users whose referredBy equals the given code, running
 * the Firestore query on the IO dispatcher.
 */
package net.fenrolio.app.account

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class LoadReferralsJob(
    private val repository: AndroidAccountRepository,
    private val referralCode: String
) {
    suspend operator fun invoke() {
        try {
            // Without a database the current list is left unchanged.
            val db = repository.db ?: return
            val result = withContext(Dispatchers.IO) { ReferralQueryJob(db, referralCode).invoke() }
            // Each referral uses the document id as userId; a document without a name gets a fixed
            // default.
            val list = result.documents.map { doc ->
                Referral(
                    userId = doc.id,
                    name = doc.getString("name") ?: "Naya User"
                )
            }
            repository._referrals.value = list
        } catch (e: Throwable) {
            // Any failure clears the list, so stale referrals are not kept, and is shown on the profile.
            repository._referrals.value = emptyList()
            repository._form.update { it.copy(error = e.message) }
        }
    }
}
