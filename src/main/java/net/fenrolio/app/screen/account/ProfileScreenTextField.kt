/*
 * Calls GlassTextField with the arguments captured at construction and ignores the changed value
 * passed to invoke.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package net.fenrolio.app.screen.account

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ProfileScreenTextField(
    private val value: String,
    private val onValueChange: (String) -> Unit,
    private val label: String,
    private val enabled: Boolean,
    private val keyboardOptions: KeyboardOptions,
    private val keyboardActions: KeyboardActions,
    private val changedFlags: Int,
    private val defaultMask: Int
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        // The stored flags get their lowest bit set first, so changedFlags 6 becomes 7, while
        // defaultMask passes through untouched.
        ProfileScreenKt.GlassTextField(value, onValueChange, label, enabled, keyboardOptions, keyboardActions, composer, updateChangedFlags(changedFlags or 1), defaultMask)
    }
}
