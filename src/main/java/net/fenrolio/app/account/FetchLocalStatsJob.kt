/*
 * Counts local subscriptions and watch-history entries from AppDatabase, reads the playlist count
 * from the repository's stats provider and writes all three as strings into the account through
 * updateAccountStats. Each database count falls back to "0" on its own failure, so one broken
 * query does not block the others.
 */
package net.fenrolio.app.account

import androidx.room.rxjava3.RxRoom
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.Callable
import org.schabi.newpipe.database.AppDatabase
import org.schabi.newpipe.local.feed.FeedDatabaseManager

class FetchLocalStatsJob(
    private val repository: AndroidAccountRepository
) {
    suspend operator fun invoke() {
        try {
            // Without a stats provider nothing is written and the counts stay as they were.
            val localProvider = repository.statsProvider ?: return

            val subCount = try {
                val context = localProvider.context
                val db = AppDatabase.getInstance(context)
                val subscriptionDao = db.subscriptionDAO()
                FeedDatabaseManager(context)
                // blockingFirst blocks the calling thread until the DAO emits its first list.
                val subs = subscriptionDao.getAll().blockingFirst()
                subs.size.toString()
            } catch (e: Throwable) {
                "0"
            }

            val pCount = localProvider.playlistsCount

            val hCount = try {
                val database = AppDatabase.getInstance(localProvider.context)
                val dao = database.streamHistoryDAO()
                // The flowable is scheduled on the io scheduler, but blockingFirst still waits
                // here for the first history list.
                val historyList = RxRoom.createFlowable(
                    database,
                    false,
                    arrayOf("streams", "stream_history"),
                    Callable { dao.getHistory() }
                ).subscribeOn(Schedulers.io()).blockingFirst() as List<*>
                historyList.size.toString()
            } catch (e: Throwable) {
                "0"
            }

            repository.updateAccountStats {
                it.copy(
                    subscriptionsCount = subCount,
                    playlistsCount = pCount,
                    historyCount = hCount
                )
            }
        } catch (_: Throwable) {
        }
    }
}
