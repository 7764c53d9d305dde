/*
 * Header row for screens: a back button, a title column with an optional subtitle, and an optional
 * action button.
 */
package net.fenrolio.app.composable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A title row with a back button on the left and, when onAction is given, an action button on the
 * right labelled actionLabel (a gear when null).
 */
@Composable
fun TopAppBar(
    modifier: Modifier?,
    title: String,
    subtitle: String?,
    onNavigateBack: () -> Unit,
    actionLabel: String?,
    onAction: (() -> Unit)?
) {
    // A null modifier falls back to the bare Modifier, so the row always fills the width with 8dp
    // padding.
    Row((modifier ?: Modifier).fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        TextButton(onClick = onNavigateBack) { Text("←") }
        // weight(1f) gives the titles all the width the buttons leave, which pushes the action
        // button to the right edge.
        Column(Modifier.weight(1f)) {
            Text(title, style = MaterialTheme.typography.titleLarge)
            if (subtitle != null) Text(subtitle, style = MaterialTheme.typography.bodySmall)
        }
        // Without onAction no button is drawn and actionLabel is ignored.
        if (onAction != null) TextButton(onClick = onAction) { Text(actionLabel ?: "⚙") }
    }
}
