// Stand-in for androidx.room:room-rxjava3, which is not on Maven Central: an RxJava3 stream of a
// query's result, run again whenever Room's invalidation tracker reports a change to its tables.
package androidx.room.rxjava3

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import java.util.concurrent.Callable

object RxRoom {
    @JvmStatic
    fun <T : Any> createFlowable(
        database: RoomDatabase,
        inTransaction: Boolean,
        tableNames: Array<String>,
        callable: Callable<out T?>
    ): Flowable<T> = Flowable.create({ emitter ->
        val emitResult = {
            val result = if (inTransaction) database.runInTransaction(callable) else callable.call()
            if (result != null && !emitter.isCancelled) emitter.onNext(result)
        }
        val observer = object : InvalidationTracker.Observer(tableNames) {
            override fun onInvalidated(tables: Set<String>) = emitResult()
        }
        database.invalidationTracker.addObserver(observer)
        emitter.setCancellable { database.invalidationTracker.removeObserver(observer) }
        // Queries run on the subscribing and invalidating threads, whereas Room's own
        // createFlowable runs them on the database's query executor.
        emitResult()
    }, BackpressureStrategy.LATEST)
}
