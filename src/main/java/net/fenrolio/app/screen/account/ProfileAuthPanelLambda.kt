/*
 * Stores the arguments of an AuthPanel call as a function of Composer and Int, so the panel can be
 * run again later with the same form state and callbacks. Each invoke passes the stored values
 * unchanged to ProfileScreenKt.AuthPanel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package net.fenrolio.app.screen.account

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import net.fenrolio.app.viewmodel.account.FormState

class ProfileAuthPanelLambda(
    val formState: FormState,
    val onEmailChange: (String) -> Unit,
    val onPasswordChange: (String) -> Unit,
    val onServerChange: (String) -> Unit,
    val onNameChange: (String) -> Unit,
    val onSubmit: () -> Unit,
    val onToggle: () -> Unit,
    val onForgot: () -> Unit,
    changed: Int
    ) : Function2<Composer, Int, Unit> {
    // Re-runs AuthPanel with the forced-change flag set.
    override fun invoke(composer: Composer, changed: Int) {
        // The composer received here is passed straight through, so AuthPanel's output goes into
        // whichever composition called invoke.
        ProfileScreenKt.AuthPanel(
            formState, onEmailChange, onPasswordChange, onServerChange, onNameChange, onSubmit, onToggle, onForgot,
            composer, updateChangedFlags(1)
        )
    }
}
