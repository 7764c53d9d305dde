/*
 * Renders the partner referral dashboard: it collects the account state and the referral list from
 * AccountViewModel, and shows the dashboard only when the account state is signed in, with a
 * sign-in prompt otherwise. The content is one scrolling list of glass-style cards: a welcome
 * header, three stats derived only from the number of referrals, the account's referral code with
 * a copy-to-clipboard button, fixed program guidelines, and the referral history. Every card
 * shares one look through GlassSurface and the three Glass constants, so changing those constants
 * restyles all of them at once.
 */
package net.fenrolio.app.screen.account

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import net.fenrolio.app.account.Account
import net.fenrolio.app.account.AccountState
import net.fenrolio.app.account.Referral
import net.fenrolio.app.navigation.Navigator
import net.fenrolio.app.platform.ShareHandler
import net.fenrolio.app.viewmodel.account.AccountViewModel
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * GlassShape, GlassFill and GlassBorder are read only by GlassSurface, so they set the corner
 * radius, translucent fill and outline of every card on this screen.
 */
val GlassShape = RoundedCornerShape(24.dp)
val GlassFill = Color.White.copy(0.12f)
val GlassBorder = Color.White.copy(0.25f)

@Composable
fun PartnerDashboardScreen(
    navigator: Navigator = koinInject(),
    handler: ShareHandler = koinInject(),
    model: AccountViewModel = koinViewModel(),
) {
    // collectAsStateWithLifecycle collects the flows only while the lifecycle is at least started,
    // and recomposes when a new value arrives.
    val state by model.accountState.collectAsStateWithLifecycle()
    // The referral list is collected separately from the account state and handed to the content
    // unchanged, so every stat and history row reflects this one list.
    val historyState by model.referrals.collectAsStateWithLifecycle()

    // Children of a Box stack in declaration order, so the backdrop drawn first sits under the
    // header and content column declared after it.
    Box(modifier = Modifier.fillMaxSize()) {
        // Dark backdrop with two soft radial glows
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFF100B1D))
        ) {
            // Radial gradient Offset and radius values are in pixels, not dp, so where the glow
            // lands and how far it spreads depends on the device's pixel size rather than scaling
            // with density.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.radialGradient(
                            colors = listOf(
                                Color(0xFFA93BF0).copy(0.22f),
                                Color(0xFFF0A93B).copy(0.18f),
                                Color.Transparent,
                            ),
                            center = Offset(150f, 100f),
                            radius = 1200f,
                        )
                    )
            )
            // The second glow is centred far lower and to the right, at pixel (1000, 2200), so on
            // most phones it tints the bottom of the screen while the first glow tints the
            // top-left.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.radialGradient(
                            colors = listOf(
                                Color(0xFF4A7BD6).copy(0.22f),
                                Color(0xFF00E676).copy(0.1f),
                                Color.Transparent,
                            ),
                            center = Offset(1000f, 2200f),
                            radius = 1400f,
                        )
                    )
            )
        }

        // systemBarsPadding applies only to this column, so the header and content stay clear of
        // the status and navigation bars while the backdrop still extends beneath them.
        Column(modifier = Modifier.fillMaxSize().systemBarsPadding()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A 40 dp circle made clickable acts as the back button and hands navigation to
                // Navigator.navigateUp.
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape)
                        .background(Color.White.copy(0.15f))
                        .clickable { navigator.navigateUp() },
                    contentAlignment = Alignment.Center,
                ) {
                    Text("←", color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                }
                Spacer(modifier = Modifier.width(16.dp))
                Text(
                    text = "Partner Dashboard",
                    style = MaterialTheme.typography.titleLarge,
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                )
            }

            // state is a delegated property, which Kotlin cannot smart-cast, so it is copied into
            // a local val first so that currentState.account can be read after the type check.
            val currentState = state
            // Any state other than SignedIn falls through to the sign-in prompt, so the dashboard
            // content never composes without an account.
            if (currentState is AccountState.SignedIn) {
                PartnerDashboardContent(
                    account = currentState.account,
                    referrals = historyState,
                    onShare = { handler.share() }
                )
            } else {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(
                        text = "Please sign in to view Partner Dashboard.",
                        color = Color.White,
                    )
                }
            }
        }
    }
}

@Composable
fun PartnerDashboardContent(
    account: Account,
    referrals: List<Referral>,
    onShare: () -> Unit,
) {
    val clipboardManager = LocalClipboardManager.current
    // copied lives only as long as PartnerDashboardContent stays in composition; once set by the
    // copy button nothing here sets it back to false, so the label stays "Copied!" until the
    // composable leaves and returns.
    var copied by remember { mutableStateOf(false) }

    // The list holds five fixed items, and the whole referral history is one of them, so all
    // referral rows are composed together when that item becomes visible rather than one by one.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        item {
            GlassSurface(modifier = Modifier.fillMaxWidth()) {
                Column(
                    modifier = Modifier.padding(20.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(20.dp))
                            .background(Color(0xFFFFD700))
                            .padding(horizontal = 14.dp, vertical = 6.dp)
                    ) {
                        Text(
                            text = "★ OFFICIAL PARTNER MEMBER",
                            color = Color(0xFF110B22),
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.labelMedium,
                        )
                    }

                    // ifBlank swaps in a fixed fallback name when the account name is empty or
                    // only whitespace, so the greeting never reads "Welcome, !".
                    Text(
                        text = "Welcome, " + account.name.ifBlank { "Padhaku Student" } + "!",
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.headlineSmall,
                    )
                    Text(
                        text = "Share your unique referral code with friends to grow the community and earn partner rewards.",
                        color = Color.White.copy(0.8f),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        }

        item {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Each stat card gets weight(1f), so the three cards split the row width equally
                // whatever their text length.
                DashboardStatCard(
                    modifier = Modifier.weight(1f),
                    label = "Total Joinings",
                    value = referrals.size.toString(),
                    color = Color(0xFF00E676),
                )
                // Points are the referral count times 100, for example 7 referrals give "700 PTS";
                // this must stay in step with the "+100 PTS" tag drawn on each history row.
                DashboardStatCard(
                    modifier = Modifier.weight(1f),
                    label = "Partner Points",
                    value = "${referrals.size * 100} PTS",
                    color = Color(0xFFFFD700),
                )
                // The tier comes only from the referral count, for example 4 gives Bronze, 5 to 9
                // give Silver and 10 or more give Gold.
                DashboardStatCard(
                    modifier = Modifier.weight(1f),
                    label = "Partner Tier",
                    value = when {
                        // The branches are checked top to bottom, so the higher threshold must
                        // come first; with the order swapped, any count of 10 or more would stop
                        // at Silver.
                        referrals.size >= 10 -> "Gold"
                        referrals.size >= 5 -> "Silver"
                        else -> "Bronze"
                    },
                    color = Color(0xFFA93BF0),
                )
            }
        }

        item {
            GlassSurface(modifier = Modifier.fillMaxWidth()) {
                Column(
                    modifier = Modifier.padding(20.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = "YOUR REFERRAL CODE",
                        color = Color.White.copy(0.7f),
                        style = MaterialTheme.typography.labelMedium,
                    )
                    // The referral code is shown exactly as stored on the account, with no
                    // fallback, so an empty code leaves this line blank while the copy button
                    // still copies it.
                    Text(
                        text = account.referralCode,
                        color = Color(0xFFFFD700),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.headlineSmall,
                    )
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(12.dp))
                            .background(Color(0xFF00E676))
                            .clickable {
                                // The clipboard receives the same account.referralCode shown
                                // above, wrapped in an AnnotatedString as ClipboardManager.setText
                                // requires; setting copied afterwards swaps the button label on
                                // the next recomposition.
                                clipboardManager.setText(AnnotatedString(account.referralCode))
                                copied = true
                            }
                            .padding(horizontal = 16.dp, vertical = 8.dp)
                    ) {
                        Text(
                            text = if (copied) "Copied!" else "Copy Code",
                            color = Color(0xFF110B22),
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
            }
        }

        item {
            GlassSurface(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text("🏅", fontSize = 20.sp)
                        Text(
                            text = "PARTNER GUIDELINES & PROGRAM TERMS",
                            color = Color.White,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.labelMedium,
                        )
                    }

                    // The step numbers are passed in as strings and written by hand, so adding or
                    // reordering a guideline means renumbering these calls.
                    GuidelineStepRow("1", "Only genuine e-learning class & board students qualify as referrals.")
                    GuidelineStepRow("2", "Points are auto-credited once they register via your code.")
                    GuidelineStepRow("3", "Premium Partner members unlock custom badges and tier incentives.")
                }
            }
        }

        item {
            GlassSurface(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    Text(
                        text = "Referral History",
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.labelLarge,
                        modifier = Modifier.padding(vertical = 4.dp),
                    )

                    // An empty list shows a placeholder in place of history rows, while the stats
                    // above still render, as 0, "0 PTS" and Bronze.
                    if (referrals.isEmpty()) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 30.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Text("🧘", fontSize = 34.sp)
                            Spacer(modifier = Modifier.height(8.dp))
                            Text(
                                text = "No referrals available yet.",
                                color = Color.White,
                                fontWeight = FontWeight.SemiBold,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                            Text(
                                text = "Start inviting classmates to see them logged here.",
                                color = Color.White.copy(0.6f),
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.labelSmall,
                            )
                        }
                    } else {
                        // Rows appear in the order the list arrives from the view model; nothing
                        // here sorts or removes duplicates.
                        referrals.forEach { referral ->
                            ReferralItemRow(referral = referral)
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun GlassSurface(modifier: Modifier, content: @Composable () -> Unit) {
    // GlassSurface calls content inside the Card's column scope, so several children passed in
    // stack vertically, while the caller's modifier controls size and weight and the shape, fill
    // and one-dp border always come from the shared constants.
    Card(
        modifier = modifier,
        shape = GlassShape,
        colors = CardDefaults.cardColors(containerColor = GlassFill),
        border = BorderStroke(1.dp, GlassBorder),
    ) {
        content()
    }
}

/**
 * The value is drawn above the label in the caller's colour, and the label is centred so that a
 * label wrapping onto two lines in a narrow third of the row stays aligned under its value.
 */
@Composable
fun DashboardStatCard(modifier: Modifier, label: String, value: String, color: Color) {
    GlassSurface(modifier = modifier) {
        Column(
            modifier = Modifier.padding(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = value,
                color = color,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                text = label,
                color = Color.White.copy(0.7f),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}

/**
 * The step badge has a fixed 26 dp circle, and the text takes the remaining width through
 * weight(1f), so long guideline text wraps instead of squeezing or pushing out the badge.
 */
@Composable
fun GuidelineStepRow(step: String, text: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(26.dp)
                .clip(CircleShape)
                .background(Color(0xFFFFD700).copy(0.2f)),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = step,
                color = Color(0xFFFFD700),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = Color.White.copy(0.85f),
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * The avatar holds the name's first character in upper case, for example "alice" gives "A"; an
 * empty name, or one starting with a space, gives an empty or blank string, so ifBlank shows "S"
 * instead.
 */
@Composable
fun ReferralItemRow(referral: Referral) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White.copy(0.08f))
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(CircleShape)
                .background(Color(0xFF00E676).copy(0.2f)),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = referral.name.take(1).uppercase().ifBlank { "S" },
                color = Color(0xFF00E676),
                fontWeight = FontWeight.Bold,
            )
        }

        Spacer(modifier = Modifier.width(12.dp))

        // weight(1f) lets the name column take all leftover width, which pushes the points tag to
        // the row's end whatever the name's length.
        Column(modifier = Modifier.weight(1f)) {
            // Blank names fall back to a fixed label so that every row still shows a readable
            // title.
            Text(
                text = referral.name.ifBlank { "Joined Student" },
                color = Color.White,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.bodyMedium,
            )
            Text(
                text = "Joined via your referral",
                color = Color.White.copy(0.6f),
                style = MaterialTheme.typography.labelSmall,
            )
        }

        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(10.dp))
                .background(Color(0xFF00E676).copy(0.15f))
                .padding(horizontal = 8.dp, vertical = 4.dp)
        ) {
            // Each row shows a fixed "+100 PTS" rather than a value read from the referral,
            // matching the 100-points-per-referral total at the stats row.
            Text(
                text = "+100 PTS",
                color = Color(0xFF00E676),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}
