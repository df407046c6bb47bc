/*
 * Builds the tracking database's delegate, invalidation tracker and DAOs. Each DAO accessor
 * returns one instance per database, created the first time it is asked for. Clearing and
 * invalidation both cover the same four tables.
 */
package io.obvibex.tracking.persistent

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.sqlite.SQLiteConnection
import app.tracking.db.BlockTrackingDao
import app.tracking.db.ContentDao
import app.tracking.db.DaoProvider
import app.tracking.db.EventDao
import app.tracking.db.LogDao
import app.tracking.db.RoomSchemaCallback

/**
 * Room's implementation of [OnTrackingDatabase]: the open delegate is RoomSchemaCallback (kind 0) and
 * each DAO is built once, on first use, by DaoProvider.
 */
@Suppress("UNCHECKED_CAST")
class OnTrackingDatabase_Impl : OnTrackingDatabase() {
    /**
     * The index passed to DaoProvider, 0 to 3, picks which DAO it builds. The cast ties that index
     * to the declared type, so an index and its type must change together.
     */
    private val _eventDao: Lazy<EventDao> = lazy(DaoProvider(this, 0) as () -> EventDao)

    private val _logDao: Lazy<LogDao> = lazy(DaoProvider(this, 1) as () -> LogDao)

    private val _contentDao: Lazy<ContentDao> = lazy(DaoProvider(this, 2) as () -> ContentDao)

    private val _blockTrackingDao: Lazy<BlockTrackingDao> = lazy(DaoProvider(this, 3) as () -> BlockTrackingDao)

    override fun createOpenDelegate(): RoomOpenDelegate = RoomSchemaCallback(this)

    /**
     * Lists the tables whose changes the tracker reports to observers; the two maps are left
     * empty.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "event_data", "log_data", "content_tracking", "block_tracking")

    /**
     * Empties the same four tables the invalidation tracker watches.
     */
    override fun clearAllTables() {
        super.performClear(false, "event_data", "log_data", "content_tracking", "block_tracking")
    }

    fun initInvalidationTracker(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

    override fun u(): EventDao = _eventDao.value

    override fun v(): LogDao = _logDao.value

    override fun contentDao(): ContentDao = _contentDao.value

    override fun blockTrackingDao(): BlockTrackingDao = _blockTrackingDao.value
}
