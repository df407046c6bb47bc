package app.tracking.db

import androidx.sqlite.SQLiteConnection

// Runs a statement whose one placeholder is a time in epoch milliseconds, such as the clean-ups of
// rows sent or created before a cut-off.
internal class TimeStatement(
  @JvmField val sql: String,
  @JvmField val time: Long,
) : Function1<SQLiteConnection, Unit> {
  override operator fun invoke(p0: SQLiteConnection) {
    val _stmt = p0.prepare(sql)
    try {
      _stmt.bindLong(1, time)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }
}
