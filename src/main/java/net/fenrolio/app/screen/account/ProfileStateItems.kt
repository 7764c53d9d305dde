/*
 * Provides three composables that each read one shared MutableState but treat its value as a
 * different type: a tab index for Card, a list of navigation entries for Provide, and a flag for
 * CopyLabel. An instance can therefore be used only with the method that matches the type its
 * state holds, and a null or other-typed value makes that method's cast throw during composition.
 * Card writes the state when a tab is tapped, and the recomposition this triggers re-reads the
 * state and moves the highlight. The other two methods only read it.
 */
package net.fenrolio.app.screen.account

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.rememberLifecycleOwner
import androidx.navigation3.runtime.NavEntry

internal class ProfileStateItems(
    private val state: MutableState<Any?>,
) {

    /** Tab selector between "Referral Status" (0) and "Options" (1). */
    @Composable
    fun LazyItemScope.Card() {
        // The lambdas are remembered per state object, so they keep their identity across
        // recompositions and are rebuilt only if a different state is passed.
        val referralTab = remember(state) { { state.value = 0 } }
        val optionsTab = remember(state) { { state.value = 1 } }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .clip(RoundedCornerShape(24.dp))
                .background(Color.White.copy(alpha = 0.08f))
                .padding(4.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top
            ) {
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .clip(RoundedCornerShape(20.dp))
                        .background(
                            if ((state.value as Number).toInt() == 0) Color(0xFF00E676)
                            else Color.Transparent
                        )
                        .clickable(onClick = referralTab)
                        .padding(vertical = 12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "Referral Status",
                        color = if ((state.value as Number).toInt() == 0) Color(0xFF110B22) else Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .clip(RoundedCornerShape(20.dp))
                        .background(
                            if ((state.value as Number).toInt() == 1) Color(0xFF00E676)
                            else Color.Transparent
                        )
                        .clickable(onClick = optionsTab)
                        .padding(vertical = 12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "Options",
                        color = if ((state.value as Number).toInt() == 1) Color(0xFF110B22) else Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }

    /** Caps the entry's lifecycle at RESUMED while it is in the visible list, CREATED otherwise. */
    @Composable
    fun NavEntry<*>.Provide() {
        val parent = this
        val account = state.value as List<*>
        // Entries are matched by contentKey, not by identity. List items that are not NavEntry are
        // skipped by the safe cast, and an empty list yields CREATED.
        val shouldBeResumed = account.any { (it as? NavEntry<*>)?.contentKey == parent.contentKey }
        val lifecycleState = if (shouldBeResumed) Lifecycle.State.RESUMED else Lifecycle.State.CREATED
        // Content below reads this owner, which reaches RESUMED only while the entry's key is in
        // the list and stays at CREATED otherwise.
        val lifecycleOwner = rememberLifecycleOwner(lifecycleState)
        CompositionLocalProvider(
            LocalLifecycleOwner provides lifecycleOwner
        ) {
            // Content runs inside the provider, so lifecycle-aware code in the entry picks up the
            // capped owner and not the outer one.
            Content()
        }
    }

    @Composable
    fun RowScope.CopyLabel() {
        // A true value selects the confirmation text. The RowScope receiver means the label is
        // placed inside a Row, such as a button's content.
        val text = if (state.value as Boolean) {
            "Code Copied to Clipboard"
        } else {
            "Copy Code"
        }
        Text(
            text = text,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
