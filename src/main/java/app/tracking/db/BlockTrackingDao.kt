/*
 * Room DAO over block_tracking, where a null sent_at marks an unsent row. getDirtyAsync picks
 * unsent rows created by a cut-off time. The two clean-ups remove sent rows by send time, or any
 * row by creation time.
 */
package app.tracking.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import tracking.model.BlockTrackingModel

/**
 * Homepage block events (block_tracking), and when they were sent.
 */
@Dao
interface BlockTrackingDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(block: BlockTrackingModel)

    @Update
    suspend fun updateAll(blocks: List<BlockTrackingModel>)

    @Query("select * from block_tracking where id in (:ids)")
    suspend fun getByIdsAsync(ids: List<String>): List<BlockTrackingModel>

    @Query("select * from block_tracking where sent_at IS NULL")
    suspend fun getAllAsync(): List<BlockTrackingModel>

    @Query("select * from block_tracking where sent_at IS NULL AND created_at<=:time")
    suspend fun getDirtyAsync(time: Long): List<BlockTrackingModel>

    @Query("delete from block_tracking")
    suspend fun clearAllTrackingBlock()

    @Query("delete from block_tracking where sent_at IS NOT NULL AND sent_at<=:time")
    suspend fun cleanedSendTrackingBlock(time: Long)

    /**
     * Matches on created_at alone, so it removes sent and unsent rows alike: with time 5000, a row
     * created at 4000 goes even if never sent.
     */
    @Query("delete from block_tracking where created_at<=:time")
    suspend fun cleanedUnSendTrackingBlock(time: Long)
}
