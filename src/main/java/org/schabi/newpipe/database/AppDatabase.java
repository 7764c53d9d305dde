/*
 * A Room database with four tables and their DAOs, reached through one lazily built instance per
 * process. getInstance builds it on the first call with double-checked locking, and callers then
 * take DAOs from it. AndroidUserStatsProvider, for example, counts playlists through it, and
 * FeedDatabaseManager holds it. The schema is at version 1 and no schema file is exported.
 */
package org.schabi.newpipe.database;

import android.content.Context;

import androidx.room.ColumnInfo;
import androidx.room.Dao;
import androidx.room.Database;
import androidx.room.Entity;
import androidx.room.Insert;
import androidx.room.PrimaryKey;
import androidx.room.Query;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.rxjava3.RxRoom;

import java.util.List;

import io.reactivex.rxjava3.core.Flowable;

/**
 * The app's local database: channel subscriptions, watched streams with their history, and local
 * playlists. One instance serves the whole process.
 */
@Database(entities = {AppDatabase.SubscriptionEntity.class, AppDatabase.StreamEntity.class,
        AppDatabase.StreamHistoryEntity.class, AppDatabase.PlaylistEntity.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    // volatile makes a fully built instance visible to other threads, which the unlocked first
    // check relies on.
    private static volatile AppDatabase instance;

    public abstract SubscriptionDAO subscriptionDAO();

    public abstract StreamDAO streamDAO();

    public abstract StreamHistoryDAO streamHistoryDAO();

    public abstract PlaylistDAO playlistDAO();

    public static AppDatabase getInstance(Context context) {
        // The first check skips the lock once the instance exists. The second check, under the
        // lock, stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // Only the application context is kept, so the singleton never holds an
                    // activity.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "app.db").build();
                }
            }
        }
        return instance;
    }

    @Entity(tableName = "subscriptions")
    public static class SubscriptionEntity {
        @PrimaryKey(autoGenerate = true)
        public long uid;
        public String name;
    }

    @Entity(tableName = "streams")
    public static class StreamEntity {
        @PrimaryKey(autoGenerate = true)
        public long uid;
        public String title;
    }

    // The key is the pair, so a stream can have many history rows. Two inserts with the same
    // stream and time conflict, and Room's default insert aborts with a constraint error.
    @Entity(tableName = "stream_history", primaryKeys = {"stream_id", "access_date"})
    public static class StreamHistoryEntity {
        @ColumnInfo(name = "stream_id")
        public long streamId;
        @ColumnInfo(name = "access_date")
        public long accessDate;
    }

    @Entity(tableName = "playlists")
    public static class PlaylistEntity {
        @PrimaryKey(autoGenerate = true)
        public long uid;
        public String name;
    }

    @Dao
    public abstract static class SubscriptionDAO {
        /**
         * Room's implementation of this class passes the database in, and getAll needs it to watch
         * the table.
         */
        private final RoomDatabase database;

        public SubscriptionDAO(RoomDatabase database) {
            this.database = database;
        }

        @Insert
        public abstract long insert(SubscriptionEntity subscription);

        @Query("SELECT * FROM subscriptions")
        public abstract List<SubscriptionEntity> listAll();

        /** Every subscription, again after each change to the table. */
        public Flowable<List<SubscriptionEntity>> getAll() {
            // The flowable runs listAll once, then again whenever the subscriptions table is
            // invalidated. false means the query is not wrapped in a transaction.
            return RxRoom.createFlowable(database, false, new String[]{"subscriptions"}, this::listAll);
        }
    }

    @Dao
    public interface StreamDAO {
        @Insert
        long insert(StreamEntity stream);
    }

    @Dao
    public interface StreamHistoryDAO {
        @Insert
        void insert(StreamHistoryEntity entry);

        /** Every watch of a stream, newest first. */
        @Query("SELECT streams.* FROM streams INNER JOIN stream_history ON streams.uid = stream_history.stream_id"
                + " ORDER BY stream_history.access_date DESC")
        List<StreamEntity> getHistory();
    }

    @Dao
    public interface PlaylistDAO {
        @Insert
        long insert(PlaylistEntity playlist);

        /**
         * An empty table counts 0.
         */
        @Query("SELECT COUNT(*) FROM playlists")
        int count();
    }
}
