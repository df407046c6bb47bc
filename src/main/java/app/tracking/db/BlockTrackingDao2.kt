package app.tracking.db

import androidx.room.RoomDatabase
import app.core.RoomBuilder

internal class BlockTrackingDao2(
  __db: RoomDatabase,
) : BlockTrackingDao {
  val cache: RoomBuilder = RoomBuilder(16)

  val __db: RoomDatabase = __db

  /**
   * Adapter 0 writes block_tracking rows with INSERT OR REPLACE.
   */
  val insertAdapter: TrackingEntityInserter = TrackingEntityInserter(this, 0)
}
