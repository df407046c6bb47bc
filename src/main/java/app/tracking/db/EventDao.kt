package app.tracking.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import tracking.model.EventData

/**
 * Stored user events (event_data), kept until the server accepts them or they expire.
 */
@Dao
interface EventDao {
    @Insert
    suspend fun insert(event: EventData)

    @Query("select * from event_data where time_record>:time")
    suspend fun getByTime(time: Long): List<EventData>

    @Query("delete from event_data where time_record<=:time")
    suspend fun deleteByTime(time: Long)

    @Query("delete from event_data where id in (:ids)")
    suspend fun deleteByIds(ids: List<String>)
}
