/*
 * Fills a top-bar or dialog slot from onBack and onSettings, with the constructor choosing the
 * branch. The two-argument constructor sets classId 1, giving a TopAppBar titled by the settings
 * string; the three-argument one sets classId 0, giving PartnerTermsDialog.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package net.fenrolio.app.screen.account

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import net.fenrolio.app.composable.TopAppBar
import newpipe.shared.generated.resources.Res
import newpipe.shared.generated.resources.settings
import org.jetbrains.compose.resources.stringResource

class ProfileScreenSlot : Function2<Composer, Int, Unit> {
    private val onBack: () -> Unit
    private val onSettings: () -> Unit
    private val classId: Int

    override operator fun invoke(composer: Composer, changed: Int) {
        when (classId) {
            // This branch passes updateChangedFlags(1) rather than the incoming changed value.
            0 -> ProfileScreenKt.PartnerTermsDialog(onBack, onSettings, composer, updateChangedFlags(1))
            else -> {
                // The bar receives onBack and onSettings as its two callbacks, with null in the
                // remaining positions.
                val content: @Composable () -> Unit = {
                    TopAppBar(null, stringResource(Res.string.settings), null, onBack, null, onSettings)
                }
                // A composable lambda compiles to a function taking the composer; run it with the one handed in.
                @Suppress("UNCHECKED_CAST")
                (content as (Composer, Int) -> Unit).invoke(composer, changed)
            }
        }
    }

    constructor(onBack: () -> Unit, onSettings: () -> Unit) {
        this.onBack = onBack
        this.onSettings = onSettings
        classId = 1
    }

    constructor(onBack: () -> Unit, onSettings: () -> Unit, flag: Int) {
        this.onBack = onBack
        this.onSettings = onSettings
        classId = 0
    }
}
