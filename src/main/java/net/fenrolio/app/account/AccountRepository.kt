/*
 * StateFlows expose the sign-in state, the edited form and the referrals; the update methods each
 * take one form value, while the argument-free actions work from what the implementation holds.
 */
package net.fenrolio.app.account

import kotlinx.coroutines.flow.StateFlow
import net.fenrolio.app.viewmodel.account.FormState

interface AccountRepository {
    val accountState: StateFlow<AccountState>
    val form: StateFlow<FormState>
    val referrals: StateFlow<List<Referral>>

    fun becomePartner()
    fun getAuthState(): AccountState
    fun signUp()
    fun signIn()
    fun signOut()
    fun recoverPassword()
    fun updateEmail(value: String)
    fun updatePassword(value: String)
    fun updateUsername(value: String)
    fun updateReferralCode(value: String)
}
