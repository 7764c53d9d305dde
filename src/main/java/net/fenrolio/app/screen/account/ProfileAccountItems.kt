/*
 * Renders profile sections that run inside a lazy list item, and all of them read the one Account
 * passed at construction. Both methods are LazyItemScope extensions, so a caller must call them
 * with that scope in reach, for example inside an item block. Stats lays out four counter cards in
 * a two-by-two grid, and Glass wraps the partner content in a glass surface.
 */
package net.fenrolio.app.screen.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import net.fenrolio.app.account.Account

internal class ProfileAccountItems(
    private val account: Account,
) {

    /** Two rows of counters: subscriptions/playlists and history/downloads. */
    @Composable
    fun LazyItemScope.Stats() {
        // The 20dp horizontal padding and the 10dp spacing also apply to the rows below, so on a
        // 400dp-wide list each card is (360 - 10) / 2 = 175dp wide.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Both cards in a row get weight(1f), so they split the row width evenly whatever
                // their counts are.
                ProfileStatCard(
                    Modifier.weight(1f),
                    account.subscriptionsCount,
                    "Subscriptions",
                    null
                )
                ProfileStatCard(
                    Modifier.weight(1f),
                    account.playlistsCount,
                    "Playlists",
                    null
                )
            }
            // The second row repeats the first row's arrangement, so its cards line up in columns
            // under the first row's cards.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                ProfileStatCard(
                    Modifier.weight(1f),
                    account.historyCount,
                    "History",
                    null
                )
                ProfileStatCard(
                    Modifier.weight(1f),
                    account.downloadsCount,
                    "Downloads",
                    null
                )
            }
        }
    }

    @Composable
    fun LazyItemScope.Glass() {
        GlassSurface(
            modifier = Modifier.fillMaxWidth()
        ) {
            // The content fills the list width and receives the same Account instance that the
            // counters read.
            PartnerAccountContent(account)
        }
    }
}
