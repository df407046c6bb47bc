package app.tracking.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import tracking.model.LogData

/**
 * Stored log records (log_data), kept until the log endpoint accepts them or they expire.
 */
@Dao
interface LogDao {
    @Insert
    suspend fun insert(log: LogData)

    @Query("select * from log_data where time_record>:time")
    suspend fun getByTime(time: Long): List<LogData>

    @Query("delete from log_data where time_record<=:time")
    suspend fun deleteByTime(time: Long)

    @Query("delete from log_data where id in (:ids)")
    suspend fun deleteByIds(ids: List<String>)
}
