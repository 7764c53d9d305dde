/*
 * Supplies local usage figures from AppDatabase as display strings.
 */
package org.schabi.newpipe.account

import android.content.Context
import org.schabi.newpipe.database.AppDatabase

/** The user's local figures from the app database; each read queries it, so call it off the main thread. */
class AndroidUserStatsProvider(val context: Context) {
    /**
     * Example: three playlists give "3", and none give "0".
     */
    val playlistsCount: String
        get() = AppDatabase.getInstance(context).playlistDAO().count().toString()
}
