/*
 * Room data access for the local menu table. It provides a flow that reads every row again
 * whenever the table changes, a batch insert that replaces conflicting rows, and a delete of all
 * rows. Each method runs its SQL on a connection from the database given to the constructor. The
 * writes are suspend functions and must be called from a coroutine.
 */
package app.localmenu

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import app.menu.LocalMenuEntity
import kotlinx.coroutines.flow.Flow

class LocalMenuDao(
    __db: RoomDatabase,
) {
    private val __db: RoomDatabase

    /**
     * A single adapter, reused for every insert, supplies the statement and binds each entity.
     */
    private val __insertAdapterOfLocalMenuEntity: LocalMenuEntityInsertAdapter =
        LocalMenuEntityInsertAdapter()

    init {
        this.__db = __db
    }

    /** The whole menu table, emitted again on every change to it. */
    fun observeLocalMenus(): Flow<List<LocalMenuEntity>> =
        createFlow(__db, false, arrayOf("LocalMenuEntity")) { _connection ->
            val _stmt = _connection.prepare("SELECT * FROM localmenuentity")
            try {
                // Column indexes are looked up by name once per query, so the table's column order
                // does not matter; a missing column throws.
                val _columnIndexOfMenuID = getColumnIndexOrThrow(_stmt, "menuID")
                val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfIcon = getColumnIndexOrThrow(_stmt, "icon")
                val _columnIndexOfPageName = getColumnIndexOrThrow(_stmt, "pageName")
                val _result = ArrayList<LocalMenuEntity>()
                // An empty table yields an empty list.
                while (_stmt.step()) {
                    _result.add(
                        LocalMenuEntity(
                            _stmt.getText(_columnIndexOfMenuID), _stmt.getText(_columnIndexOfTitle),
                            _stmt.getText(_columnIndexOfIcon), _stmt.getText(_columnIndexOfPageName),
                        )
                    )
                }
                _result
            } finally {
                // The statement is closed even when reading a row throws.
                _stmt.close()
            }
        }

    suspend fun insertLocalMenu(menus: List<LocalMenuEntity>) {
        // Runs as a write inside a transaction, so a list is inserted as a whole or rolled back if
        // any row fails.
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfLocalMenuEntity.insert(_connection, menus)
        }
    }

    suspend fun clearLocalMenu() {
        performSuspending(__db, false, true) { _connection ->
            val _stmt = _connection.prepare("DELETE FROM localmenuentity")
            try {
                // A single step runs the DELETE; it returns no rows.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }
}
