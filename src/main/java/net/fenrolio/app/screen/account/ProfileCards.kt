/*
 * Pieces of the profile screen: a stat card, the partner summary, the Referral Status tab, and two
 * classes that map classId to fixed texts. The tab and the text classes are (Composer, Int)
 * functions that run their content through runComposable, so callers pass the composer and change
 * flags explicitly. The tab reads shared state only through the account, items, flag and flagState
 * it was built with.
 */
package net.fenrolio.app.screen.account

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import net.fenrolio.app.account.Account
import net.fenrolio.app.composable.runComposable

/** One counter of the profile, with an optional icon before the value. */
@Composable
fun ProfileStatCard(modifier: Modifier, value: String, label: String, icon: String?) {
    GlassSurface(modifier) {
        Column(Modifier.padding(12.dp)) {
            // The icon, when given, is joined before the value: icon null and value "12" show
            // "12", and icon "x" shows "x 12".
            Text(listOfNotNull(icon, value).joinToString(" "), color = Color.White, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            // The label is white at 70% alpha under the bold value.
            Text(label, color = Color.White.copy(0.7f), style = MaterialTheme.typography.labelSmall)
        }
    }
}

/** The account's referral code and whether it is a partner. */
@Composable
fun PartnerAccountContent(account: Account) {
    Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        ProfileScreenTexts.`lambda$1021239592`.invoke(currentComposer, 0)
        Text(account.referralCode, color = Color(0xFFFFD700), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
        // Shows whether the account has joined; the referral code above is printed even when
        // empty.
        Text(if (account.isPartner) "Partner program: joined" else "Partner program: not joined", color = Color.White.copy(0.7f))
    }
}

/**
 * The Referral Status tab: the code with its copy button, then the referred users for a partner or
 * "become partner", which sets flagState to show the terms, for everyone else.
 */
class ReferralStatusTab(
    private val account: Account?,
    private val onClick: () -> Unit,
    private val items: List<String>,
    private val flag: Boolean,
    private val flagState: MutableState<Boolean>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        runComposable(composer, changed) {
            val clipboard = LocalClipboardManager.current
            // Remembered in the composition, not in this object, so it starts false and turns true
            // after the first copy; ProfileStateItems reads it for the label.
            val copied: MutableState<Any?> = remember { mutableStateOf(false) }
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                if (account != null) PartnerAccountContent(account)
                // Clicking copies the referral code; with no account an empty string is copied.
                Row(
                    Modifier.padding(horizontal = 20.dp).clip(RoundedCornerShape(12.dp)).background(Color(0xFF00E676))
                        .clickable { clipboard.setText(AnnotatedString(account?.referralCode.orEmpty())); copied.value = true }
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                ) {
                    with(ProfileStateItems(copied)) { CopyLabel() }
                }
                Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    // True for a null account and for a non-partner, so both get the
                    // become-partner button.
                    if (account?.isPartner != true) {
                        // enabled follows the flag captured at construction; flagState's later
                        // value is not read here.
                        Button({ flagState.value = true }, enabled = !flag) {
                            ProfileScreenTexts.`lambda$121037817`.invoke(currentComposer, 0)
                        }
                    } else if (items.isEmpty()) {
                        ProfileScreenTexts.`_lambda$_1580977276`.invoke(currentComposer, 0)
                    } else {
                        items.forEach { Text(it, color = Color.White) }
                    }
                }
            }
        }
    }
}

/** Fixed texts of the profile screen, picked by classId; 10 is the whole profile screen. */
class ProfileScreenLambda(private val classId: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Draws the screen with three null arguments and passes the caller's change flags on,
        // returning before the text path.
        if (classId == 10) return ProfileScreenKt.ProfileScreen(null, null, null, composer, changed)
        runComposable(composer, changed) {
            Text(
                when (classId) {
                    15 -> "Sign Out"
                    16 -> "Become Partner"
                    17 -> "Partner Program Terms"
                    18 -> "Partners share their referral code. Every user who signs up with it joins your referrals " +
                        "and earns you 100 partner points."
                    else -> "Accept"
                }
            )
        }
    }
}

/** Button and label texts of the profile screen, picked by classId. */
class ProfileTextLambda(private val classId: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        runComposable(composer, changed) {
            Text(
                when (classId) {
                    9 -> "Cancel"
                    10 -> "Sign In"
                    11 -> "Create Account"
                    12 -> "Forgot Password?"
                    13 -> "New here? Create an account"
                    14 -> "Already have an account? Sign In"
                    15 -> "Partner Dashboard"
                    16 -> "Open"
                    // Any id outside 9 to 17, such as 18, falls to "No referrals yet.".
                    17 -> "Your Referral Code"
                    else -> "No referrals yet."
                }
            )
        }
    }
}
