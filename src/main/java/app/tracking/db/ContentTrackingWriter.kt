/*
 * Adapts a single content tracking write to the connection lambda that performSuspending expects,
 * dispatching to the owning DAO's update or insert adapter; ContentTrackingDao runs it inside a
 * write transaction.
 */
package app.tracking.db

import tracking.model.ContentTrackingModel
import androidx.sqlite.SQLiteConnection

// 0 = update the entity, otherwise insert it.
internal class ContentTrackingWriter(
  @JvmField val dao: ContentTrackingDao,
  @JvmField val data: ContentTrackingModel,
  @JvmField val _switchingField: Int,
) : Function1<SQLiteConnection, Unit> {
  override operator fun invoke(p0: SQLiteConnection) {
    when (_switchingField) {
      0 -> {
        dao.updateAdapter.handle(p0, data)
      }
      else -> {
        dao.insertAdapter.insert(p0, data)
      }
    }
  }
}
