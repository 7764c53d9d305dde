/*
 * Runs a stored composable body as a ColumnScope slot, skipping it when the changed bits allow;
 * both classId values behave the same.
 */
package net.fenrolio.app.screen.account

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.ComposableLambda

@OptIn(InternalComposeApi::class)
class ProfileScreenColumnContent(
    private val content: ComposableLambda,
    private val classId: Int
) : Function3<ColumnScope, Composer, Int, Unit> {
    override operator fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        when (classId) {
            // With changed = 16, 16 and 0x11 is 16, so shouldExecute gets false and may skip; with
            // 17 or 0 it gets true.
            0 -> if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                content.invoke(composer, 0)
            } else {
                // Skipping keeps the group's earlier output instead of running content again.
                composer.skipToGroupEnd()
            }
            else -> if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                content.invoke(composer, 0)
            } else {
                composer.skipToGroupEnd()
            }
        }
    }
}
