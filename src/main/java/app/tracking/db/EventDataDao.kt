package app.tracking.db

import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.performSuspending
import app.core.RoomBuilder

internal class EventDataDao(
  __db: RoomDatabase,
) : EventDao {
  val cache: RoomBuilder = RoomBuilder(13)

  val __db: RoomDatabase = __db

  val insertAdapter: TrackingEntityInserter = TrackingEntityInserter(this, 2)

  /**
   * Runs in one write transaction. Ids that are absent are ignored, and an empty list deletes
   * nothing.
   */
  override suspend fun deleteByIds(ids: ArrayList<String>) {
    val _stringBuilder = StringBuilder()
    _stringBuilder.append("delete from event_data where id in (")
    appendPlaceholders(_stringBuilder, ids.size)
    val _sql = _stringBuilder.append(")").toString()
    performSuspending(this.__db, false, true, IdListStatement(0, _sql, ids))
  }
}
