/*
 * Starts Koin with appModule and navModule, picks the first screen from the intent extra, and
 * passes it and ::finish to NavDisplay under Material's default dark scheme; onDestroy stops Koin
 * again.
 */
package net.fenrolio.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.currentComposer
import net.fenrolio.app.navigation.Destination
import net.fenrolio.app.navigation.NavDisplayKt
import net.fenrolio.app.navigation.navModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/** The app's one activity: its intent's "destination" extra names the first screen, Settings if none. */
class ComposeActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // startKoin fails while a global Koin is already running, so the stopKoin in onDestroy is
        // what lets a recreated activity run this again, with every singleton built afresh.
        startKoin {
            androidContext(applicationContext)
            modules(appModule, navModule)
        }
        val name = intent.getStringExtra(EXTRA_DESTINATION)
        // Matches by toString, which for a data object is its simple name: an extra of "Profile"
        // selects Profile, while a null, unknown or differently cased extra falls back to
        // Settings.
        val start = listOf(Destination.About, Destination.Settings, Destination.Profile, Destination.PartnerDashboard)
            .firstOrNull { it.toString() == name } ?: Destination.Settings
        setContent {
            MaterialTheme(colorScheme = darkColorScheme()) {
                Surface {
                    NavDisplayKt.NavDisplay(start, ::finish, null, currentComposer, 0)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        stopKoin()
    }

    companion object {
        const val EXTRA_DESTINATION = "destination"
    }
}
