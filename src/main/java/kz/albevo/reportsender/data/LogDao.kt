/*
 * Room queries for the log table that insert one row, read every row, and delete rows older than a
 * time.
 */
package kz.albevo.reportsender.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kz.albevo.reportsender.data.entity.LogData

@Dao
interface LogDao {

    @Insert
    fun insert(log: LogData)

    @Query("SELECT * FROM log")
    fun getAll(): List<LogData>

    /**
     * The comparison is strict, and rows with a NULL time never match it in SQL, so those rows are
     * never deleted.
     */
    @Query("DELETE FROM log WHERE time < :threshold")
    fun deleteBefore(threshold: Long)

}
