/*
 * Exposes the account repository to the UI for the lifetime of the view model.
 */
package net.fenrolio.app.viewmodel.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.fenrolio.app.account.AccountRepository
import net.fenrolio.app.account.AndroidAccountRepository
import net.fenrolio.app.account.submit

/**
 * Every AccountRepository member is forwarded to repository, so the state flows and form updates
 * come straight from it.
 */
class AccountViewModel(private val repository: AndroidAccountRepository) : ViewModel(), AccountRepository by repository {
    fun submit() {
        // The suspending submit runs in viewModelScope, so it is cancelled when the view model is
        // cleared.
        viewModelScope.launch { repository.submit() }
    }
}
