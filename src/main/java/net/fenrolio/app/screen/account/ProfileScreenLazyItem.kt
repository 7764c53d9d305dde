/*
 * Supplies one lazy-list item that shows either a referral status tab or a partner dashboard
 * entry, chosen by state.value. invoke builds a composable body and runs it with the caller's
 * composer, scope and changed bits, so the item takes part in the list's composition.
 */
package net.fenrolio.app.screen.account

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import net.fenrolio.app.account.Account
import net.fenrolio.app.composable.castLambda

class ProfileScreenLazyItem(
    private val state: androidx.compose.runtime.MutableState<Int>,
    private val account: Account?,
    private val onClick: () -> Unit,
    private val items: List<String>,
    private val flag: Boolean,
    private val flagState: androidx.compose.runtime.MutableState<Boolean>,
    private val onAction: () -> Unit,
    ) : Function3<LazyItemScope, Composer, Int, Unit> {
    override operator fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        val content: @Composable LazyItemScope.() -> Unit = {
            Box(Modifier.padding(horizontal = 20.dp), contentAlignment = Alignment.TopStart) {
                // A state.value of 0 shows the referral tab, and any other value, such as 1, shows
                // the partner entry; reading the state here lets a later change switch the panel.
                if (state.value == 0) {
                    GlassSurface(Modifier.fillMaxWidth()) {
                        // The account, both callbacks, the items and both flags pass unchanged to
                        // the tab, which runs with the current composer and changed 0.
                        ReferralStatusTab(account, onClick, items, flag, flagState).invoke(currentComposer, 0)
                    }
                } else {
                    // The partner entry gets onAction as its callback and also runs with the
                    // current composer and changed 0.
                    GlassSurface(Modifier.fillMaxWidth()) { PartnerDashboardEntry(5, onAction).invoke(currentComposer, 0) }
                }
            }
        }
        // A composable lambda compiles to a function taking the composer; run it with the one handed in.
        @Suppress("UNCHECKED_CAST")
        content.castLambda<(LazyItemScope, Composer, Int) -> Unit>().invoke(scope, composer, changed)
    }
}
