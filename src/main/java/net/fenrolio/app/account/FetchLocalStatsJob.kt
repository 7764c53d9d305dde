package net.fenrolio.app.account

import androidx.room.Room
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.ranges.RangesKt
import org.schabi.newpipe.database.history.dao.StreamHistoryDAO_Impl
import org.schabi.newpipe.database.history.dao.`StreamHistoryDAO_Impl$$ExternalSyntheticLambda0`
import org.schabi.newpipe.databinding.PlaylistHeaderBinding
import org.schabi.newpipe.local.feed.FeedDatabaseManager

class FetchLocalStatsJob(
    private val repository: AndroidAccountRepository
) {
    suspend operator fun invoke() {
        try {
            // Without a stats provider, the stats are left as they were.
            val localProvider = repository.statsProvider ?: return

            // Each count falls back to "0" on its own, so one failing source does not block the
            // others.
            val subCount = try {
                val context = localProvider.context
                val db = Room.getInstance(context)
                val subscriptionDao = db.subscriptionDAO()
                FeedDatabaseManager(context)
                // Blocks the calling thread until the subscription list emits once; later
                // emissions are not used.
                val subs = subscriptionDao.getAll().blockingFirst()
                subs.size.toString()
            } catch (e: Throwable) {
                "0"
            }

            val pCount = localProvider.playlistsCount

            val hCount = try {
                val headerBinding = PlaylistHeaderBinding(localProvider.context)
                val dao = headerBinding.playlistDescription as StreamHistoryDAO_Impl
                // Only the first emitted history list is counted; changes to the streams tables
                // after that are not picked up.
                val historyList = RangesKt.createFlowable(
                    dao.__db,
                    false,
                    arrayOf("streams", "stream_history"),
                    `StreamHistoryDAO_Impl$$ExternalSyntheticLambda0`(dao, 1)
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
