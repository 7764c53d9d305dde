/*
 * Calls GlassSurface with the stored modifier and content, passing flag with its lowest bit set
 * through updateChangedFlags; the incoming changed value is not used.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package net.fenrolio.app.screen.account

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class ProfileScreenWrapper(
    private val modifier: Modifier,
    private val content: ComposableLambda,
    private val flag: Int,
    private val classId: Int
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        when (classId) {
            // Both classId values make the same call, so a flag of 4 becomes 5 either way.
            0 -> ProfileScreenKt.GlassSurface(modifier, content, composer, updateChangedFlags(flag or 1))
            else -> ProfileScreenKt.GlassSurface(modifier, content, composer, updateChangedFlags(flag or 1))
        }
    }
}
