/*
 * Executes a prepared statement whose only parameters are the given ids, binding them as text from
 * index 1 in list order, then closes it. EventDataDao and LogDataDao build the SQL with one
 * placeholder per id and pass DELETE statements, so one step is enough.
 */
package app.tracking.db

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

// Runs a statement bound to a list of ids; 0 is used for event data, otherwise for log data.
internal class IdListStatement(
  @JvmField val _switchingField: Int,
  @JvmField val sql: String,
  @JvmField val ids: List<String>,
) : Function1<SQLiteConnection, Unit> {
  override operator fun invoke(p0: SQLiteConnection) {
    when (_switchingField) {
      0 -> {
        val _stmt: SQLiteStatement = p0.prepare(sql)
        try {
          var _argIndex: Int = 1
          for (_item: String in ids) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
          }
          // A single step executes the delete, and no rows are read back.
          _stmt.step()
        } finally {
          _stmt.close()
        }
      }
      else -> {
        val _stmt: SQLiteStatement = p0.prepare(sql)
        try {
          var _argIndex: Int = 1
          for (_item: String in ids) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
          }
          _stmt.step()
        } finally {
          _stmt.close()
        }
      }
    }
  }
}
