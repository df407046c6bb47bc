/*
 * Implements the menu database for Room: the DAO is built on first request and reused, and its one
 * table, LocalMenuEntity, is watched for invalidation and emptied on clear.
 */
package vn.norsato.seenow.tv.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.sqlite.SQLiteConnection
import app.localmenu.LocalMenuDao
import app.tracking.db.RoomSchemaCallback

/**
 * Room's implementation of [AppDatabase]: the open delegate is RoomSchemaCallback (kind 1).
 */
class AppDatabase_Impl : AppDatabase() {
    /**
     * Because of lazy, every localMenuDao() call returns the same DAO, created on the first call.
     */
    private val _localMenuDao: Lazy<LocalMenuDao> = lazy { LocalMenuDao(this) }

    override fun createOpenDelegate(): RoomOpenDelegate = RoomSchemaCallback(this)

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "LocalMenuEntity")

    override fun clearAllTables() {
        super.performClear(false, "LocalMenuEntity")
    }

    fun initInvalidationTracker(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

    override fun localMenuDao(): LocalMenuDao = _localMenuDao.value
}
