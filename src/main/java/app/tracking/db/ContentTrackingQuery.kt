/*
 * Runs one of two read queries over content_tracking on the connection handed in by
 * performSuspending, selecting unsent rows created at or before startTimestamp and splitting them
 * on appeared_duration at 1000. ContentTrackingDao creates it for getUnSendAsync and getDirtyAsync
 * and passes itself so that each row's content_type text can be converted through its cache. Both
 * branches bind the same two parameters, look columns up by name and close the statement in
 * finally, so they differ only in the comparison operator.
 */
package app.tracking.db

import androidx.room.util.getColumnIndexOrThrow
import tracking.model.ContentTrackingModel
import androidx.sqlite.SQLiteConnection

// 0 = unsent rows shown for less than 1000 ms, otherwise unsent rows shown for at least 1000 ms.
internal class ContentTrackingQuery(
  @JvmField val startTimestamp: Long,
  @JvmField val dao: ContentTrackingDao,
  @JvmField val _switchingField: Int,
) : Function1<SQLiteConnection, List<ContentTrackingModel>> {
  /**
   * Any value other than 0 selects the second query.
   */
  override operator fun invoke(p0: SQLiteConnection): List<ContentTrackingModel> {
    when (_switchingField) {
      0 -> {
        val _stmt = p0.prepare("select * from content_tracking where appeared_duration<? AND sent_at IS NULL AND created_at<=?")
        try {
          var _argIndex = 1

          // The threshold is bound as the first parameter and startTimestamp as the second,
          // matching the order of the ? marks in the SQL.
          _stmt.bindLong(_argIndex, 1000L)
          _argIndex = 2

          // created_at<=? includes rows created exactly at the cutoff: with startTimestamp = 5000,
          // a row created at 5000 is returned and one created at 5001 is not.
          _stmt.bindLong(_argIndex, startTimestamp)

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
            // A null from the converter aborts the whole query with IllegalStateException.
            val _tmpContentType_1 = dao.cache.toContentType(
              _tmpContentType
            )
            if (_tmpContentType_1 == null) {
              error("Expected NON-NULL 'com.obvibex.io.dorleza.model.constant.ContentType', but it was NULL.")
            }
            val _tmpAppearedDuration = _stmt.getLong(_columnIndexOfAppearedDuration)

            val _tmpSentAt = if (_stmt.isNull(_columnIndexOfSentAt)) null else _stmt.getLong(_columnIndexOfSentAt)

            val _tmpCreatedAt = if (_stmt.isNull(_columnIndexOfCreatedAt)) null else _stmt.getLong(_columnIndexOfCreatedAt)

            val _item = ContentTrackingModel(
              id = _tmpId,
              contentType = _tmpContentType_1,
              appearedDuration = _tmpAppearedDuration,
              sentAt = _tmpSentAt,
              createdAt = _tmpCreatedAt,
            )
            _result.add(_item)
          }
          // Returning inside try still runs the finally block, so the statement is closed after
          // the list is built.
          return _result
        } finally {
          _stmt.close()
        }
      }
      else -> {
        // A row with appeared_duration exactly 1000 lands here and not in the first branch, so no
        // row matches both queries.
        val _stmt = p0.prepare("select * from content_tracking where appeared_duration>=? AND sent_at IS NULL AND created_at<=?")
        try {
          var _argIndex = 1

          _stmt.bindLong(_argIndex, 1000L)
          _argIndex = 2

          _stmt.bindLong(_argIndex, startTimestamp)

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
            val _tmpContentType_1 = dao.cache.toContentType(
              _tmpContentType
            )
            if (_tmpContentType_1 == null) {
              error("Expected NON-NULL 'com.obvibex.io.dorleza.model.constant.ContentType', but it was NULL.")
            }
            val _tmpAppearedDuration = _stmt.getLong(_columnIndexOfAppearedDuration)

            val _tmpSentAt = if (_stmt.isNull(_columnIndexOfSentAt)) null else _stmt.getLong(_columnIndexOfSentAt)

            val _tmpCreatedAt = if (_stmt.isNull(_columnIndexOfCreatedAt)) null else _stmt.getLong(_columnIndexOfCreatedAt)

            val _item = ContentTrackingModel(
              id = _tmpId,
              contentType = _tmpContentType_1,
              appearedDuration = _tmpAppearedDuration,
              sentAt = _tmpSentAt,
              createdAt = _tmpCreatedAt,
            )
            _result.add(_item)
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
    }
  }
}
