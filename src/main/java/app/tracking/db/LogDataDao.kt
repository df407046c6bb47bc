package app.tracking.db

import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.performSuspending
import app.core.RoomBuilder
import tracking.model.LogData

internal class LogDataDao(
  __db: RoomDatabase,
) : LogDao {
  val cache: RoomBuilder = RoomBuilder(13)

  val __db: RoomDatabase = __db

  val insertAdapter: TrackingEntityInserter = TrackingEntityInserter(this, 3)

  /**
   * Runs in one write transaction. Ids that are absent are ignored, and an empty list deletes
   * nothing.
   */
  override suspend fun deleteByIds(ids: ArrayList<String>) {
    val _stringBuilder = StringBuilder()
    _stringBuilder.append("delete from log_data where id in (")
    appendPlaceholders(_stringBuilder, ids.size)
    val _sql = _stringBuilder.append(")").toString()
    performSuspending(this.__db, false, true, IdListStatement(1, _sql, ids))
  }

  /**
   * log_data inserts use OR ABORT, so a row that breaks a key constraint throws and the
   * transaction rolls back.
   */
  override suspend fun insert(log: LogData) {
    performSuspending(this.__db, false, true) { _connection ->
      insertAdapter.insert(_connection, log)
    }
  }
}
