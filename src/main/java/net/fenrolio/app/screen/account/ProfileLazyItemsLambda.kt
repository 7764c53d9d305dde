package net.fenrolio.app.screen.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.material3.`ListItemKt$$ExternalSyntheticLambda25`
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import net.fenrolio.app.account.Account

/**
 * Builds the profile list: four fixed items, then a title item only when title is non-null, so the
 * list holds 4 or 5 entries.
 */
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
    ) : Function1<LazyListIntervalContent, Unit> {
    // Each item's content is a composable lambda wrapped for recomposition tracking.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(content: LazyListIntervalContent) {
        // Items carry no key, so each is identified by its position. Keeping the optional title
        // last means the four fixed items never change index when it appears or disappears.
        content.item(
            content = composableLambdaInstance(
                -1324173753, true,
                ProfileHeaderItemLambda(account, onSignOut, loading, formState, onSubmit, message)
            ) as @Composable LazyItemScope.() -> Unit
        )
        content.item(
            content = composableLambdaInstance(
                1470399166, true,
                ProfileAccountItemLambda(account, 0)
            ) as @Composable LazyItemScope.() -> Unit
        )
        content.item(
            content = composableLambdaInstance(
                -1606288513, true,
                ProfileStateItemLambda(visibleState, 0)
            ) as @Composable LazyItemScope.() -> Unit
        )
        // The header and this item get the same formState and loading, so both read one shared
        // state.
        content.item(
            content = composableLambdaInstance(
                -388008896, true,
                ProfileListItemLambda(visibleState, account, onSignOut, items, loading, formState, onRefresh)
            ) as @Composable LazyItemScope.() -> Unit
        )
        if (title != null) {
            content.item(
                content = composableLambdaInstance(
                    399843623, true,
                    `ListItemKt$$ExternalSyntheticLambda25`(title, 12)
                ) as @Composable LazyItemScope.() -> Unit
            )
        }
    }
}
