/*
 * Either signed in with its Account, or the single SignedOut object.
 */
package net.fenrolio.app.account

sealed class AccountState {
    data class SignedIn(val account: Account) : AccountState()

    data object SignedOut : AccountState()
}
