/*
 * Room DAO over content_tracking, where a null sent_at marks an unsent row. Unsent rows created by
 * a cut-off are split on appeared_duration at 1000: getDirtyAsync returns the longer-shown ones,
 * getUnSendAsync the shorter. The clean-ups remove sent rows by send time, or any row by creation
 * time.
 */
package app.tracking.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import tracking.model.ContentTrackingModel

/**
 * Content impressions (content_tracking): how long each content was on screen, and when it was sent.
 */
@Dao
interface ContentDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(contentTracking: ContentTrackingModel)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(contentTracking: List<ContentTrackingModel>)

    @Update
    suspend fun update(contentTracking: ContentTrackingModel)

    @Query("select * from content_tracking where id in (:ids)")
    suspend fun selectByIds(ids: List<String>): List<ContentTrackingModel>

    /**
     * Delegates to selectByIds, so both names return the same rows.
     */
    suspend fun getByIdsAsync(ids: List<String>): List<ContentTrackingModel> = selectByIds(ids)

    @Query("select * from content_tracking where sent_at IS NULL")
    suspend fun getAllAsync(): List<ContentTrackingModel>

    /**
     * The bound is inclusive: a row at 1000 lands here, one at 999 in getUnSendAsync.
     */
    @Query("select * from content_tracking where appeared_duration>=1000 AND sent_at IS NULL AND created_at<=:time")
    suspend fun getDirtyAsync(time: Long): List<ContentTrackingModel>

    @Query("select * from content_tracking where appeared_duration<1000 AND sent_at IS NULL AND created_at<=:time")
    suspend fun getUnSendAsync(time: Long): List<ContentTrackingModel>

    @Query("delete from content_tracking")
    suspend fun clearAllTrackingContent()

    @Query("delete from content_tracking where sent_at IS NOT NULL AND sent_at<=:time")
    suspend fun cleanedSendTrackingContent(time: Long)

    @Query("delete from content_tracking where created_at<=:time")
    suspend fun cleanedUnSendTrackingContent(time: Long)
}
