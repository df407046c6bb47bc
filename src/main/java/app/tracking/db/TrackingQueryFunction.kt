/*
 * Packs three separate lambda bodies into one Function1<Any?, Any?> class, choosing the body by
 * _switchingField and giving each a Long and an object captured at construction. Case 0 is the
 * unsent-row query over block_tracking used by BlockTrackingDao2.getDirtyAsync, reading through
 * that DAO's cache. Case 1 turns a measured IntSize into a Rect and stores it in a shared Ref, and
 * any other case places a Placeable at a random spot. The type of the input p0 and of the return
 * value change with the case, so callers cast both.
 */
package app.tracking.db

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import tracking.model.BlockTrackingModel
import app.tracking.TrackingContentType
import app.tracking.TrackingEventType
import kotlin.jvm.internal.Ref
import kotlin.random.Random

// Shared function body: 0 = unsent block tracking query, 1 = bounds from a measured size,
// otherwise = random placement inside half of the constraints.
internal class TrackingQueryFunction : Function1<Any?, Any?> {
  /**
   * Chosen once at construction; the second constructor always sets 1.
   */
  @JvmField val _switchingField: Int

  /**
   * A time cutoff in case 0, a packed Offset in case 1 and packed Constraints otherwise.
   */
  @JvmField val capturedValue: Long

  /**
   * The DAO in case 0, the Ref that receives the bounds in case 1 and the Placeable to place
   * otherwise.
   */
  @JvmField val capturedObject: Any?

  constructor(capturedValue: Long, capturedObject: Any?, switchingField: Int) {
    this._switchingField = switchingField
    this.capturedValue = capturedValue
    this.capturedObject = capturedObject
  }

  /**
   * Fixes the case to 1: offset carries an Offset's packed Long and boundsRef receives the result.
   */
  constructor(boundsRef: Ref.ObjectRef<Rect?>, offset: Long) {
    this._switchingField = 1
    this.capturedObject = boundsRef
    this.capturedValue = offset
  }

  override operator fun invoke(p0: Any?): Any? {
    when (_switchingField) {
      0 -> {
        val dao: BlockTrackingDao2 = capturedObject as BlockTrackingDao2
        // p0 must be the connection that performSuspending supplies; any other input fails the
        // cast.
        val _connection: SQLiteConnection = p0 as SQLiteConnection
        val _stmt = _connection.prepare("select * from block_tracking where sent_at IS NULL AND created_at<=?")
        val _result: MutableList<BlockTrackingModel>
        try {
          // The cutoff binds to the single ?, so rows created at or before capturedValue are
          // returned.
          _stmt.bindLong(1, capturedValue)
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfTrackingContentType: Int = getColumnIndexOrThrow(_stmt,
              "tracking_content_type")
          val _columnIndexOfTrackingEventType: Int = getColumnIndexOrThrow(_stmt, "tracking_event_type")
          val _columnIndexOfSentAt: Int = getColumnIndexOrThrow(_stmt, "sent_at")
          val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
          _result = ArrayList<BlockTrackingModel>()
          while (_stmt.step()) {
            val _tmpId: String
            _tmpId = _stmt.getText(_columnIndexOfId)
            val _tmpTrackingContentType: TrackingContentType?
            val _tmp: String?
            if (_stmt.isNull(_columnIndexOfTrackingContentType)) {
              _tmp = null
            } else {
              _tmp = _stmt.getText(_columnIndexOfTrackingContentType)
            }
            // A null from the converter aborts the query with IllegalStateException.
            _tmpTrackingContentType = dao.cache.toTrackingContentType(_tmp)
            if (_tmpTrackingContentType == null) {
              error("Expected NON-NULL 'io.obvibex.tracking.model.constant.TrackingContentType', but it was NULL.")
            }
            val _tmpTrackingEventType: TrackingEventType?
            val _tmp_1: String?
            if (_stmt.isNull(_columnIndexOfTrackingEventType)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _stmt.getText(_columnIndexOfTrackingEventType)
            }
            _tmpTrackingEventType = dao.cache.toTrackingEventType(_tmp_1)
            if (_tmpTrackingEventType == null) {
              error("Expected NON-NULL 'io.obvibex.tracking.model.constant.TrackingEventType', but it was NULL.")
            }
            val _tmpSentAt: Long?
            if (_stmt.isNull(_columnIndexOfSentAt)) {
              _tmpSentAt = null
            } else {
              _tmpSentAt = _stmt.getLong(_columnIndexOfSentAt)
            }
            val _tmpCreatedAt: Long?
            if (_stmt.isNull(_columnIndexOfCreatedAt)) {
              _tmpCreatedAt = null
            } else {
              _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
            }
            _result.add(BlockTrackingModel(_tmpId, _tmpTrackingContentType, _tmpTrackingEventType,
                _tmpSentAt, _tmpCreatedAt))
          }
        } finally {
          _stmt.close()
        }
        // Returned as Any?, and BlockTrackingDao2 casts it back to List<BlockTrackingModel>.
        return _result
      }
      1 -> {
        val size = (p0 as IntSize).toSize()
        // Bounds start at the captured offset and take the measured size: an offset of (10, 20)
        // and a size of 100x50 give left 10, top 20, right 110 and bottom 70.
        val bounds = Rect(Offset(capturedValue), size)
        // The Rect is written into the shared Ref, so code holding that Ref sees it once this has
        // run.
        @Suppress("UNCHECKED_CAST")
        (capturedObject as Ref.ObjectRef<Rect?>).element = bounds
        return Unit
      }
      else -> {
        val placementScope = p0 as Placeable.PlacementScope
        // capturedValue is read back as packed Constraints.
        val constraints = Constraints(capturedValue)
        val halfWidth = constraints.maxWidth / 2
        // Random.nextInt(bound) needs a positive bound, so maxWidth and maxHeight must be at least
        // 2; x and y fall in [0, max/2), so a maxWidth of 300 gives x from 0 to 149.
        val x = Random.nextInt(halfWidth)
        val y = Random.nextInt(constraints.maxHeight / 2)
        // capturedObject must be the Placeable, and it is placed at (x, y) with zIndex 0 through
        // the placement scope.
        with(placementScope) {
          (capturedObject as Placeable).place(x, y, 0.0f)
        }
        return Unit
      }
    }
  }
}
