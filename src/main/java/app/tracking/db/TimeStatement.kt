package app.tracking.db

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

// Runs one statement of the tracking DAOs: [time] (epoch milliseconds), when given, is bound to its
// one placeholder, such as the cut-off of a clean-up; [read] steps through the result.
internal class TimeStatement<R>(
  @JvmField val sql: String,
  @JvmField val time: Long?,
  @JvmField val read: (SQLiteStatement) -> R,
) : Function1<SQLiteConnection, R> {
  override operator fun invoke(p0: SQLiteConnection): R {
    val _stmt = p0.prepare(sql)
    try {
      if (time != null) _stmt.bindLong(1, time)
      return read(_stmt)
    } finally {
      _stmt.close()
    }
  }
}

/** A statement that changes rows; its result is not read. */
internal fun TimeStatement(sql: String, time: Long?): TimeStatement<Boolean> = TimeStatement(sql, time) { it.step() }
