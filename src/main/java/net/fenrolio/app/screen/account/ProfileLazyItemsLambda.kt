/*
 * Builds the profile screen's lazy list by adding items to a LazyListScope in a fixed order:
 * header, account, state, main screen item, then an optional title. Each item's body is a class
 * instance holding the values it needs. The same visibleState and formState objects are handed to
 * more than one item, so those items work on one shared state.
 */
package net.fenrolio.app.screen.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import net.fenrolio.app.account.Account
import net.fenrolio.app.composable.castLambda

class ProfileLazyItemsLambda(
    val title: String?,
    val account: Account,
    val onSignOut: () -> Unit,
    val loading: Boolean,
    val formState: MutableState<*>,
    val onSubmit: () -> Unit,
    val message: String,
    val visibleState: MutableState<*>,
    val items: List<*>,
    val onRefresh: () -> Unit
    ) : Function1<LazyListScope, Unit> {
    // Each item's content is a composable lambda wrapped for recomposition tracking.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(content: LazyListScope) {
        // Each item gets its own fixed integer key, and the true argument marks the composable
        // lambda as tracked.
        content.item(
            content = composableLambdaInstance(
                -1324173753, true,
                ProfileHeaderItemLambda(account, onSignOut, loading, formState, onSubmit, message)
            ).castLambda()
        )
        content.item(
            content = composableLambdaInstance(
                1470399166, true,
                ProfileAccountItemLambda(account, 0)
            ).castLambda()
        )
        content.item(
            content = composableLambdaInstance(
                -1606288513, true,
                ProfileStateItemLambda(visibleState, 0)
            ).castLambda()
        )
        // These generic casts are unchecked at runtime. visibleState must hold an Int, items must
        // contain Strings and formState must hold a Boolean, or a ClassCastException appears later
        // when a value is read.
        content.item(
            content = composableLambdaInstance(
                -388008896, true,
                ProfileScreenLazyItem(visibleState as MutableState<Int>, account, onSignOut, items as List<String>, loading, formState as MutableState<Boolean>, onRefresh)
            ).castLambda()
        )
        // A non-null title gives five items, with the title always last; a null title gives four.
        if (title != null) {
            content.item(
                content = composableLambdaInstance(
                    399843623, true,
                    ProfileTitleItemLambda(title)
                ).castLambda()
            )
        }
    }
}
