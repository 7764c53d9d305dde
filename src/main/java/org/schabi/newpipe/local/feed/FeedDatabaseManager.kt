/*
 * Holds the process-wide app database for feed access.
 */
package org.schabi.newpipe.local.feed

import android.content.Context
import org.schabi.newpipe.database.AppDatabase

/** Access to the subscription feed, which lives in the app database. */
class FeedDatabaseManager(context: Context) {
    /**
     * This is the same instance every other caller of getInstance receives.
     */
    private val database = AppDatabase.getInstance(context)
}
