/*
 * Room entity for the logs table, holding a nullable type key, timestamp and text.
 */
package kz.albevo.reportsender.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "logs")
data class LogData(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0L,
    @ColumnInfo(name = "log_type")
    var logType: String? = null,
    @ColumnInfo(name = "time")
    var time: Long? = null,
    @ColumnInfo(name = "log")
    var log: String? = null,
)
