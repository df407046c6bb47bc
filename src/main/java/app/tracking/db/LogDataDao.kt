/*
 * Persists LogData in log_data in the same way EventDataDao handles events: inserts use the shared
 * inserter's log_data case, deletes by id go through IdListStatement, and reads and deletes around
 * a time cutoff go through TimeStatement. readLogs rebuilds each row, decoding the JSON context
 * and properties and turning the stored HTTP status back into an Int. Writes run inside a write
 * transaction and reads run read-only through performSuspending.
 */
package app.tracking.db

import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.performSuspending
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement
import app.core.RoomBuilder
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import tracking.model.TrackingContext
import tracking.type.EventType
import tracking.model.LogData

internal class LogDataDao(
  __db: RoomDatabase,
) : LogDao {
  val cache: RoomBuilder = RoomBuilder(13)

  val __db: RoomDatabase = __db

  /**
   * Case 3 falls into the inserter's else branch, which writes log_data with INSERT OR ABORT.
   */
  val insertAdapter: TrackingEntityInserter = TrackingEntityInserter(this, 3)

  override suspend fun deleteByIds(ids: List<String>) {
    val _stringBuilder = StringBuilder()
    _stringBuilder.append("delete from log_data where id in (")
    appendPlaceholders(_stringBuilder, ids.size)
    val _sql = _stringBuilder.append(")").toString()
    // Branch 1 of IdListStatement runs the same bind-and-step sequence as branch 0.
    performSuspending(this.__db, false, true, IdListStatement(1, _sql, ids))
  }

  override suspend fun insert(log: LogData) {
    performSuspending(this.__db, false, true) { _connection ->
      insertAdapter.insert(_connection, log)
    }
  }

  /**
   * Returns rows with time_record after time; deleteByTime removes the remaining rows at or before
   * it.
   */
  override suspend fun getByTime(time: Long): List<LogData> =
    performSuspending(this.__db, true, false, TimeStatement("select * from log_data where time_record>?", time, ::readLogs))

  override suspend fun deleteByTime(time: Long) {
    performSuspending(this.__db, false, true, TimeStatement("delete from log_data where time_record<=?", time))
  }

  private fun readLogs(_stmt: SQLiteStatement): List<LogData> {
    val _columnIndexOfUserId = getColumnIndexOrThrow(_stmt, "user_id")
    val _columnIndexOfEventName = getColumnIndexOrThrow(_stmt, "event_name")
    val _columnIndexOfContext = getColumnIndexOrThrow(_stmt, "context")
    val _columnIndexOfProperties = getColumnIndexOrThrow(_stmt, "properties")
    val _columnIndexOfTimeRecord = getColumnIndexOrThrow(_stmt, "time_record")
    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfEventType = getColumnIndexOrThrow(_stmt, "event_type")
    val _columnIndexOfMessage = getColumnIndexOrThrow(_stmt, "message")
    val _columnIndexOfHttpStatusCode = getColumnIndexOrThrow(_stmt, "http_status_code")
    val _result = ArrayList<LogData>()
    while (_stmt.step()) {
      // LogData has no device_id, and message and http_status_code may be null; a stored status of
      // 404 reads back as 404L and is narrowed with toInt; event_type must match an EventType
      // value, otherwise first throws NoSuchElementException.
      _result.add(LogData(
        if (_stmt.isNull(_columnIndexOfUserId)) null else _stmt.getText(_columnIndexOfUserId),
        if (_stmt.isNull(_columnIndexOfEventName)) null else _stmt.getText(_columnIndexOfEventName),
        Json.decodeFromString(TrackingContext.serializer(), _stmt.getText(_columnIndexOfContext)),
        if (_stmt.isNull(_columnIndexOfProperties)) null else Json.decodeFromString(
            MapSerializer(String.serializer(), String.serializer()), _stmt.getText(_columnIndexOfProperties)),
        if (_stmt.isNull(_columnIndexOfTimeRecord)) null else _stmt.getLong(_columnIndexOfTimeRecord),
        _stmt.getText(_columnIndexOfId),
        EventType.entries.first { it.value == _stmt.getText(_columnIndexOfEventType) },
        if (_stmt.isNull(_columnIndexOfMessage)) null else _stmt.getText(_columnIndexOfMessage),
        if (_stmt.isNull(_columnIndexOfHttpStatusCode)) null else _stmt.getLong(_columnIndexOfHttpStatusCode).toInt(),
      ))
    }
    return _result
  }
}
