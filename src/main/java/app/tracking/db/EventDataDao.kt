/*
 * Stores and reads EventData rows in event_data through Room's connection API. Inserts go through
 * the shared inserter's event_data case, and deleteByIds builds an IN list and hands it to
 * IdListStatement. Time-based reads and deletes pass their SQL and cutoff to TimeStatement.
 * readEvents maps rows back, decoding the JSON context and properties that the inserter encoded
 * and matching event_type against the values of EventType.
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
import tracking.model.EventData
import tracking.model.TrackingContext
import tracking.type.EventType

internal class EventDataDao(
  __db: RoomDatabase,
) : EventDao {
  val cache: RoomBuilder = RoomBuilder(13)

  val __db: RoomDatabase = __db

  /**
   * Case 2 writes with INSERT OR ABORT, so a constraint conflict throws instead of replacing the
   * stored event.
   */
  val insertAdapter: TrackingEntityInserter = TrackingEntityInserter(this, 2)

  override suspend fun deleteByIds(ids: List<String>) {
    val _stringBuilder = StringBuilder()
    _stringBuilder.append("delete from event_data where id in (")
    appendPlaceholders(_stringBuilder, ids.size)
    val _sql = _stringBuilder.append(")").toString()
    // Runs in a write transaction, and ids fill the placeholders in order, so ["a", "b"] deletes
    // the rows whose id is a or b.
    performSuspending(this.__db, false, true, IdListStatement(0, _sql, ids))
  }

  override suspend fun insert(event: EventData) {
    performSuspending(this.__db, false, true) { _connection ->
      insertAdapter.insert(_connection, event)
    }
  }

  /**
   * Rows strictly after time are returned, while deleteByTime uses <=, so the two split the table
   * at the same cutoff with no overlap; rows with a NULL time_record match neither.
   */
  override suspend fun getByTime(time: Long): List<EventData> =
    performSuspending(this.__db, true, false, TimeStatement("select * from event_data where time_record>?", time, ::readEvents))

  override suspend fun deleteByTime(time: Long) {
    performSuspending(this.__db, false, true, TimeStatement("delete from event_data where time_record<=?", time))
  }

  private fun readEvents(_stmt: SQLiteStatement): List<EventData> {
    val _columnIndexOfDeviceId = getColumnIndexOrThrow(_stmt, "device_id")
    val _columnIndexOfUserId = getColumnIndexOrThrow(_stmt, "user_id")
    val _columnIndexOfEventName = getColumnIndexOrThrow(_stmt, "event_name")
    val _columnIndexOfContext = getColumnIndexOrThrow(_stmt, "context")
    val _columnIndexOfProperties = getColumnIndexOrThrow(_stmt, "properties")
    val _columnIndexOfTimeRecord = getColumnIndexOrThrow(_stmt, "time_record")
    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfEventType = getColumnIndexOrThrow(_stmt, "event_type")
    val _result = ArrayList<EventData>()
    while (_stmt.step()) {
      // context is decoded with no NULL check and properties back into a String map, and malformed
      // JSON throws from kotlinx.serialization; event_type must equal the value of some EventType
      // entry, otherwise first throws NoSuchElementException.
      _result.add(EventData(
        _stmt.getText(_columnIndexOfDeviceId),
        if (_stmt.isNull(_columnIndexOfUserId)) null else _stmt.getText(_columnIndexOfUserId),
        if (_stmt.isNull(_columnIndexOfEventName)) null else _stmt.getText(_columnIndexOfEventName),
        Json.decodeFromString(TrackingContext.serializer(), _stmt.getText(_columnIndexOfContext)),
        if (_stmt.isNull(_columnIndexOfProperties)) null else Json.decodeFromString(
            MapSerializer(String.serializer(), String.serializer()), _stmt.getText(_columnIndexOfProperties)),
        if (_stmt.isNull(_columnIndexOfTimeRecord)) null else _stmt.getLong(_columnIndexOfTimeRecord),
        _stmt.getText(_columnIndexOfId),
        EventType.entries.first { it.value == _stmt.getText(_columnIndexOfEventType) },
      ))
    }
    return _result
  }
}
