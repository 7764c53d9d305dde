/*
 * Calls onSubmit only in the mode matching classId: 0 requires state.isSignUp to be true, and any
 * other value requires it to be false.
 */
package net.fenrolio.app.screen.account

import net.fenrolio.app.viewmodel.account.FormState

class ProfileScreenSubmitAction(
    private val state: FormState,
    private val onSubmit: () -> Unit,
    private val classId: Int
) : Function0<Unit> {
    override operator fun invoke() {
        when (classId) {
            0 -> { if (state.isSignUp) onSubmit() }
            else -> { if (!state.isSignUp) onSubmit() }
        }
    }
}
