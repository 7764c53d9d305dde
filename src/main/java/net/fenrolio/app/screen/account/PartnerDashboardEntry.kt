/*
 * Composable row, called as a plain (Composer, Int) function, that shows a text and a button
 * firing onClick.
 */
package net.fenrolio.app.screen.account

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import net.fenrolio.app.composable.runComposable

/** The profile's Partner Dashboard entry: its label and an "Open" button running onClick. classId is not read. */
class PartnerDashboardEntry(private val classId: Int, private val onClick: () -> Unit) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // runComposable hands the caller's composer and change flags to the lambda, so invoke must
        // run inside an active composition.
        runComposable(composer, changed) {
            Row(Modifier.padding(horizontal = 20.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                // The weighted inner Row takes the spare width, keeping the button at the right
                // edge.
                Row(Modifier.weight(1f)) { ProfileScreenTexts.`lambda$1230451278`.invoke(currentComposer, 0) }
                TextButton(onClick) { ProfileScreenTexts.`lambda$1222778527`.invoke(currentComposer, 0) }
            }
        }
    }
}
