/*
 * Implements ContentDao over content_tracking with Room's connection API: writes run in a write
 * transaction and reads run read-only through performSuspending. Bulk inserts use the shared
 * inserter in its content_tracking case, while the single-row insert and update are routed through
 * ContentTrackingWriter, which calls back into this DAO's insert or update adapter. The three
 * unsent-row queries differ only in their filters: getAllAsync maps rows inline, while
 * getDirtyAsync and getUnSendAsync pass a cutoff to ContentTrackingQuery, which reads content_type
 * through this DAO's cache. Each reader rejects rows for which cache yields a null content type.
 */
package app.tracking.db

import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import app.core.RoomBuilder
import app.data.UpdateAdapter
import tracking.model.ContentTrackingModel

internal class ContentTrackingDao(
  __db: RoomDatabase,
) : ContentDao {
  val cache: RoomBuilder = RoomBuilder(12)

  val __db: RoomDatabase = __db

  /**
   * Case 1 of the shared inserter: INSERT OR REPLACE into content_tracking, so a conflicting row
   * is overwritten.
   */
  val insertAdapter: TrackingEntityInserter = TrackingEntityInserter(this, 1)

  val updateAdapter: UpdateAdapter = UpdateAdapter(this, 8)

  /**
   * All items are written inside one transaction, so an exception on any item rolls back the whole
   * list.
   */
  override suspend fun insertAll(contentTracking: List<ContentTrackingModel>) {
    performSuspending(this.__db, false, true) { _connection ->
      insertAdapter.insert(_connection, contentTracking)
    }
  }

  override suspend fun selectByIds(ids: List<String>): List<ContentTrackingModel> {
    val _stringBuilder = StringBuilder()
    _stringBuilder.append("select * from content_tracking where id in (")
    // Same placeholder expansion as the block lookup: three ids give "in (?,?,?)".
    appendPlaceholders(_stringBuilder, ids.size)
    val _sql = _stringBuilder.append(")").toString()
    return performSuspending(this.__db, true, false) { _connection ->
      val _stmt = _connection.prepare(_sql)
      try {
        // Parameters start at 1 and advance once per id, matching the placeholders from left to
        // right.
        var _argIndex = 1
        for (_item in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfContentType = getColumnIndexOrThrow(_stmt, "content_type")
        val _columnIndexOfAppearedDuration = getColumnIndexOrThrow(_stmt, "appeared_duration")
        val _columnIndexOfSentAt = getColumnIndexOrThrow(_stmt, "sent_at")
        val _columnIndexOfCreatedAt = getColumnIndexOrThrow(_stmt, "created_at")
        val _result = ArrayList<ContentTrackingModel>()
        while (_stmt.step()) {
          val _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpContentType = if (_stmt.isNull(_columnIndexOfContentType)) {
            null
          } else {
            _stmt.getText(_columnIndexOfContentType)
          }
          // The stored text is converted through cache; a null result stops the read with
          // IllegalStateException.
          val _tmpContentType_1 = cache.toContentType(_tmpContentType)
          if (_tmpContentType_1 == null) {
            error("Expected NON-NULL 'com.obvibex.io.dorleza.model.constant.ContentType', but it was NULL.")
          }
          // appeared_duration is read as a non-null Long with no NULL check.
          val _tmpAppearedDuration = _stmt.getLong(_columnIndexOfAppearedDuration)
          val _tmpSentAt = if (_stmt.isNull(_columnIndexOfSentAt)) null else _stmt.getLong(_columnIndexOfSentAt)
          val _tmpCreatedAt = if (_stmt.isNull(_columnIndexOfCreatedAt)) null else _stmt.getLong(_columnIndexOfCreatedAt)
          _result.add(ContentTrackingModel(_tmpId, _tmpContentType_1, _tmpAppearedDuration,
              _tmpSentAt, _tmpCreatedAt))
        }
        // The list is the value of the lambda and therefore the method's result; it is empty when
        // no id matches.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  override suspend fun insert(contentTracking: ContentTrackingModel) {
    // Final argument 1 selects the insert branch of ContentTrackingWriter.
    performSuspending(this.__db, false, true, ContentTrackingWriter(this, contentTracking, 1))
  }

  override suspend fun update(contentTracking: ContentTrackingModel) {
    // Argument 0 selects the update branch, which calls updateAdapter.handle on the same
    // connection.
    performSuspending(this.__db, false, true, ContentTrackingWriter(this, contentTracking, 0))
  }

  /**
   * Returns every row with no sent_at, whatever its age or duration; the mapper lambda reads
   * columns the same way selectByIds does.
   */
  override suspend fun getAllAsync(): List<ContentTrackingModel> =
    performSuspending(this.__db, true, false, TimeStatement("select * from content_tracking where sent_at IS NULL", null) { _stmt ->
      val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfContentType = getColumnIndexOrThrow(_stmt, "content_type")
      val _columnIndexOfAppearedDuration = getColumnIndexOrThrow(_stmt, "appeared_duration")
      val _columnIndexOfSentAt = getColumnIndexOrThrow(_stmt, "sent_at")
      val _columnIndexOfCreatedAt = getColumnIndexOrThrow(_stmt, "created_at")
      val _result = ArrayList<ContentTrackingModel>()
      while (_stmt.step()) {
        val _tmpContentType = cache.toContentType(
            if (_stmt.isNull(_columnIndexOfContentType)) null else _stmt.getText(_columnIndexOfContentType))
          ?: error("Expected NON-NULL 'com.obvibex.io.dorleza.model.constant.ContentType', but it was NULL.")
        _result.add(ContentTrackingModel(_stmt.getText(_columnIndexOfId), _tmpContentType,
            _stmt.getLong(_columnIndexOfAppearedDuration),
            if (_stmt.isNull(_columnIndexOfSentAt)) null else _stmt.getLong(_columnIndexOfSentAt),
            if (_stmt.isNull(_columnIndexOfCreatedAt)) null else _stmt.getLong(_columnIndexOfCreatedAt)))
      }
      _result
    })

  /**
   * Case 1: unsent rows created at or before time whose appeared_duration is at least 1000.
   */
  override suspend fun getDirtyAsync(time: Long): List<ContentTrackingModel> =
    performSuspending(this.__db, true, false, ContentTrackingQuery(time, this, 1))

  /**
   * Case 0: unsent rows created at or before time whose appeared_duration is below 1000, so
   * together with getDirtyAsync it splits the same window into two disjoint sets.
   */
  override suspend fun getUnSendAsync(time: Long): List<ContentTrackingModel> =
    performSuspending(this.__db, true, false, ContentTrackingQuery(time, this, 0))

  override suspend fun clearAllTrackingContent() {
    performSuspending(this.__db, false, true, TimeStatement("delete from content_tracking", null))
  }

  override suspend fun cleanedSendTrackingContent(time: Long) {
    // Removes sent rows whose sent_at is at or before time; unsent rows are never touched here.
    performSuspending(this.__db, false, true, TimeStatement("delete from content_tracking where sent_at IS NOT NULL AND sent_at<=?", time))
  }

  override suspend fun cleanedUnSendTrackingContent(time: Long) {
    // Removes rows created at or before time regardless of sent_at; rows whose created_at is NULL
    // never match.
    performSuspending(this.__db, false, true, TimeStatement("delete from content_tracking where created_at<=?", time))
  }
}
