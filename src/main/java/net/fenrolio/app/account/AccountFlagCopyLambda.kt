/*
 * Maps an Account to a copy carrying the four stored profile values, including the given isPartner
 * flag; classId 0 and every other value produce the same copy.
 */
package net.fenrolio.app.account

class AccountFlagCopyLambda(
    private val name: String,
    private val email: String,
    private val isPartner: Boolean,
    private val referralCode: String,
    private val classId: Int
) : Function1<Account, Account> {
    override fun invoke(it: Account): Account {
        return when (classId) {
            0 -> it.copy(name = name, email = email, isPartner = isPartner, referralCode = referralCode)
            else -> it.copy(name = name, email = email, isPartner = isPartner, referralCode = referralCode)
        }
    }
}
