/*
 * Items of the signed-in profile list, each a class that the lazy list calls with its item scope,
 * composer and changed flags. Every invoke hands its body to runItem, which casts the composable
 * block to its plain three-argument function form and runs it with the caller's composer. The
 * header item reads and writes the Boolean terms flag shared with SignedInContent. The tab item
 * wraps the shared tab state in ProfileStateItems, and the account and title items only draw.
 */
package net.fenrolio.app.screen.account

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import net.fenrolio.app.account.Account
import net.fenrolio.app.composable.castLambda

/** A composable lambda compiles to a function taking the composer; run it with the one handed in. */
@Suppress("UNCHECKED_CAST")
private fun runItem(scope: LazyItemScope, composer: Composer, changed: Int, content: @Composable LazyItemScope.() -> Unit) =
    content.castLambda<(LazyItemScope, Composer, Int) -> Unit>().invoke(scope, composer, changed)

/**
 * Name, email and status with sign out. While formState holds true it shows the partner terms,
 * whose accept runs onSubmit.
 */
class ProfileHeaderItemLambda(
    private val account: Account,
    private val onSignOut: () -> Unit,
    private val loading: Boolean,
    private val formState: MutableState<*>,
    private val onSubmit: () -> Unit,
    private val message: String
) : Function3<LazyItemScope, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) = runItem(scope, composer, changed) {
        // The cast is unchecked, so formState must hold a Boolean, or reading value below fails
        // with a ClassCastException.
        val showTerms = formState as MutableState<Boolean>
        GlassSurface(Modifier.fillMaxWidth().padding(horizontal = 20.dp)) {
            Column(Modifier.padding(20.dp)) {
                Text(account.name, color = Color.White, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
                // A null email draws an empty Text.
                Text(account.email.orEmpty(), color = Color.White.copy(0.7f))
                Text(message, color = Color(0xFF00E676))
                // Sign out is disabled while a request is loading.
                Button(onSignOut, enabled = !loading) {
                    ProfileScreenTexts.`_lambda$_87631123`.invoke(currentComposer, 0)
                }
            }
        }
        if (showTerms.value) {
            // Both dismiss and accept clear the flag first, so the dialog closes whatever onSubmit
            // then does. This is the same ProfileScreenSlot, with 0 as its third argument, that
            // PartnerTermsDialog registers to restart itself.
            ProfileScreenSlot({ showTerms.value = false }, { showTerms.value = false; onSubmit() }, 0).invoke(currentComposer, 0)
        }
    }
}

/** classId 0 shows the stat cards, any other the partner card. */
class ProfileAccountItemLambda(private val account: Account, private val classId: Int) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) = runItem(scope, composer, changed) {
        with(ProfileAccountItems(account)) { if (classId == 0) Stats() else Glass() }
    }
}

/** The Referral Status / Options tab selector over state. */
class ProfileStateItemLambda(private val state: MutableState<*>, private val classId: Int) : Function3<LazyItemScope, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) = runItem(scope, composer, changed) {
        // The unchecked cast lets ProfileStateItems read and write the shared tab state whatever
        // its declared type.
        with(ProfileStateItems(state as MutableState<Any?>)) { Card() }
    }
}

/**
 * A section heading in the same red that AuthPanel uses for form errors, indented by the 20 dp the
 * glass cards use.
 */
class ProfileTitleItemLambda(private val title: String) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) = runItem(scope, composer, changed) {
        Text(title, Modifier.padding(horizontal = 20.dp), color = Color(0xFFFF8A80))
    }
}
