/*
 * Maps an Account to a copy with the three constructor strings written into one of two field
 * groups, picked by classId, so one function object can be passed wherever an Account update is
 * applied.
 */
package net.fenrolio.app.account

// Variant 2 fills the local statistics; every other variant fills the profile fields.
class AccountCopyLambda(
    private val firstValue: String,
    private val secondValue: String,
    private val classId: Int,
    private val thirdValue: String
) : Function1<Account, Account> {
    override fun invoke(it: Account): Account {
        // Branches 0, 1 and any unlisted classId all force isPartner to false, whatever the
        // account held before.
        return when (classId) {
            0 -> it.copy(name = firstValue, email = secondValue, isPartner = false, referralCode = thirdValue)
            1 -> it.copy(name = firstValue, email = secondValue, isPartner = false, referralCode = thirdValue)
            2 -> it.copy(subscriptionsCount = firstValue, playlistsCount = secondValue, historyCount = thirdValue)
            else -> it.copy(name = firstValue, email = secondValue, isPartner = false, referralCode = thirdValue)
        }
    }
}
