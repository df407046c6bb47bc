/*
 * Implements BlockTrackingDao over the block_tracking table using Room's connection-based API.
 * Writes run in a write transaction through performSuspending(db, false, true), and reads run
 * read-only without a transaction. Row mapping is shared: readBlocks turns a stepped statement
 * into models, converting the two type columns through cache, and both the id lookup and
 * getAllAsync use it. getDirtyAsync hands its cutoff to TrackingQueryFunction case 0, which maps
 * rows the same way and reaches this DAO's cache through the instance it is given.
 */
package app.tracking.db

import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.core.RoomBuilder
import app.data.UpdateAdapter
import tracking.model.BlockTrackingModel

internal class BlockTrackingDao2(
  __db: RoomDatabase,
) : BlockTrackingDao {
  val cache: RoomBuilder = RoomBuilder(16)

  val __db: RoomDatabase = __db

  /**
   * Case 0 of the shared inserter, so rows are written with INSERT OR REPLACE and a conflicting
   * row is overwritten rather than rejected.
   */
  val insertAdapter: TrackingEntityInserter = TrackingEntityInserter(this, 0)

  val updateAdapter: UpdateAdapter = UpdateAdapter(this, 9)

  override suspend fun insert(block: BlockTrackingModel) {
    performSuspending(this.__db, false, true) { _connection ->
      insertAdapter.insert(_connection, block)
    }
  }

  override suspend fun updateAll(blocks: List<BlockTrackingModel>) {
    performSuspending(this.__db, false, true) { _connection ->
      updateAdapter.handleMultiple(_connection, blocks)
    }
  }

  override suspend fun getByIdsAsync(ids: List<String>): List<BlockTrackingModel> {
    val _stringBuilder = StringBuilder()
    // One ? is appended per id, so two ids give "select * from block_tracking where id in (?,?)";
    // an empty list leaves "in ()", which SQLite accepts as an empty set, so no row matches.
    _stringBuilder.append("select * from block_tracking where id in (")
    appendPlaceholders(_stringBuilder, ids.size)
    val _sql = _stringBuilder.append(")").toString()
    return performSuspending(this.__db, true, false) { _connection ->
      val _stmt = _connection.prepare(_sql)
      try {
        // SQLite parameters are numbered from 1, hence _index + 1, and ids are bound in the same
        // left-to-right order as the placeholders.
        ids.forEachIndexed { _index, _item -> _stmt.bindText(_index + 1, _item) }
        readBlocks(_stmt)
      } finally {
        // Closing in finally releases the prepared statement even when binding or mapping throws.
        _stmt.close()
      }
    }
  }

  override suspend fun getAllAsync(): List<BlockTrackingModel> =
    performSuspending(this.__db, true, false, TimeStatement("select * from block_tracking where sent_at IS NULL", null, ::readBlocks))

  /**
   * The cast is needed because TrackingQueryFunction is typed Any? to Any? and returns its list
   * untyped; its case 0 selects unsent rows created at or before time.
   */
  override suspend fun getDirtyAsync(time: Long): List<BlockTrackingModel> =
    @Suppress("UNCHECKED_CAST")
    (performSuspending(this.__db, true, false, TrackingQueryFunction(time, this, 0)) as List<BlockTrackingModel>)

  override suspend fun clearAllTrackingBlock() {
    performSuspending(this.__db, false, true, TimeStatement("delete from block_tracking", null))
  }

  override suspend fun cleanedSendTrackingBlock(time: Long) {
    // Only sent rows go: with time = 100, a row sent at 100 is removed, while one sent at 101 or
    // one never sent stays.
    performSuspending(this.__db, false, true, TimeStatement("delete from block_tracking where sent_at IS NOT NULL AND sent_at<=?", time))
  }

  override suspend fun cleanedUnSendTrackingBlock(time: Long) {
    // The filter is on created_at alone, so sent and unsent rows are both removed; rows whose
    // created_at is NULL never match.
    performSuspending(this.__db, false, true, TimeStatement("delete from block_tracking where created_at<=?", time))
  }

  /**
   * Column indices are looked up once by name before stepping, so column order in the table does
   * not matter; a missing column throws.
   */
  private fun readBlocks(_stmt: SQLiteStatement): List<BlockTrackingModel> {
    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfTrackingContentType = getColumnIndexOrThrow(_stmt, "tracking_content_type")
    val _columnIndexOfTrackingEventType = getColumnIndexOrThrow(_stmt, "tracking_event_type")
    val _columnIndexOfSentAt = getColumnIndexOrThrow(_stmt, "sent_at")
    val _columnIndexOfCreatedAt = getColumnIndexOrThrow(_stmt, "created_at")
    val _result = ArrayList<BlockTrackingModel>()
    while (_stmt.step()) {
      // When cache yields null for the stored text, error throws IllegalStateException and the
      // whole read fails, not just this row.
      val _tmpTrackingContentType = cache.toTrackingContentType(
          if (_stmt.isNull(_columnIndexOfTrackingContentType)) null else _stmt.getText(_columnIndexOfTrackingContentType))
        ?: error("Expected NON-NULL 'io.obvibex.tracking.model.constant.TrackingContentType', but it was NULL.")
      val _tmpTrackingEventType = cache.toTrackingEventType(
          if (_stmt.isNull(_columnIndexOfTrackingEventType)) null else _stmt.getText(_columnIndexOfTrackingEventType))
        ?: error("Expected NON-NULL 'io.obvibex.tracking.model.constant.TrackingEventType', but it was NULL.")
      // id is read as non-null text; sent_at and created_at become null when their column is NULL.
      _result.add(BlockTrackingModel(_stmt.getText(_columnIndexOfId), _tmpTrackingContentType, _tmpTrackingEventType,
          if (_stmt.isNull(_columnIndexOfSentAt)) null else _stmt.getLong(_columnIndexOfSentAt),
          if (_stmt.isNull(_columnIndexOfCreatedAt)) null else _stmt.getLong(_columnIndexOfCreatedAt)))
    }
    return _result
  }
}
