/*
 * Stores the arguments of a SignedInContent call as a function of Composer and Int, so the
 * signed-in view can be run again with the same account, items, loading flag, title and callbacks.
 * Each invoke passes them in declaration order to ProfileScreenKt.SignedInContent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package net.fenrolio.app.screen.account

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import net.fenrolio.app.account.Account

class ProfileSignedInContentLambda(
    val account: Account,
    val items: List<*>,
    val loading: Boolean,
    val title: String,
    val onSignOut: () -> Unit,
    val onSubmit: () -> Unit,
    val onRefresh: () -> Unit,
    val onBack: () -> Unit,
    val onEdit: () -> Unit,
    changed: Int
    ) : Function2<Composer, Int, Unit> {
    // Re-runs SignedInContent with the forced-change flag set.
    override fun invoke(composer: Composer, changed: Int) {
        ProfileScreenKt.SignedInContent(
            account, items, loading, title, onSignOut, onSubmit, onRefresh, onBack, onEdit,
            composer, updateChangedFlags(1)
        )
    }
}
