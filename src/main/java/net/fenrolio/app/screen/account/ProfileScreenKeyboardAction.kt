/*
 * Handles a keyboard action by calling onSubmit only while state.canSubmit is true; classId does
 * not change the result, and the action scope is not read.
 */
package net.fenrolio.app.screen.account

import androidx.compose.foundation.text.KeyboardActionScope
import net.fenrolio.app.viewmodel.account.FormState

class ProfileScreenKeyboardAction(
    private val state: FormState,
    private val onSubmit: () -> Unit,
    private val classId: Int
) : Function1<KeyboardActionScope, Unit> {
    override operator fun invoke(runner: KeyboardActionScope) {
        when (classId) {
            0 -> { if (state.canSubmit) onSubmit() }
            else -> { if (state.canSubmit) onSubmit() }
        }
    }
}
