/*
 * Back stack as snapshot state, popped until one screen remains.
 */
package net.fenrolio.app.navigation

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList

/** The back stack NavDisplay shows; onExit runs when going up from its only screen. */
class Navigator(startDestination: Destination, private val onExit: () -> Unit) {
    @JvmField
    var backstack: SnapshotStateList<Destination> = mutableStateListOf(startDestination)

    fun navigateUp() {
        // Example: [Settings, Profile] becomes [Settings]; a second call leaves [Settings] and
        // runs onExit, so the stack is never emptied here.
        if (backstack.size > 1) backstack.removeAt(backstack.lastIndex) else onExit()
    }
}
