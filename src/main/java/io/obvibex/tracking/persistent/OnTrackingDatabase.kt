package io.obvibex.tracking.persistent

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import app.tracking.db.BlockTrackingDao
import app.tracking.db.ContentDao
import app.tracking.db.EventDao
import app.tracking.db.LogDao
import app.tracking.db.RoomSchemaCallback
import tracking.model.BlockTrackingModel
import tracking.model.ContentTrackingModel
import tracking.model.EventData
import tracking.model.LogData

/**
 * The tracking SDK's database ("on-tracking"): stored events and logs waiting for upload, content
 * impressions and homepage block events.
 */
@Database(
    entities = [EventData::class, LogData::class, ContentTrackingModel::class, BlockTrackingModel::class],
    version = 5,
)
abstract class OnTrackingDatabase : RoomDatabase() {
    /** The event DAO. */
    abstract fun u(): EventDao

    /** The log DAO. */
    abstract fun v(): LogDao

    abstract fun contentDao(): ContentDao

    abstract fun blockTrackingDao(): BlockTrackingDao

    companion object {
        // The tables hold only data waiting to be sent, so an older schema is dropped and created anew.
        @JvmField val l: Migration = Recreate(1)
        @JvmField val m: Migration = Recreate(2)
        @JvmField val n: Migration = Recreate(3)
        @JvmField val o: Migration = Recreate(4)
    }

    private class Recreate(from: Int) : Migration(from, from + 1) {
        override fun migrate(connection: SQLiteConnection) {
            val schema = RoomSchemaCallback(OnTrackingDatabase_Impl())
            schema.dropAllTables(connection)
            schema.createAllTables(connection)
        }
    }
}
