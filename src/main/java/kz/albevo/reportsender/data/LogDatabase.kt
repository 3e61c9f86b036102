/*
 * Room database that holds the log table, opened once per process through a double-checked
 * singleton built on the application context.
 */
package kz.albevo.reportsender.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import kz.albevo.reportsender.data.entity.LogData

private const val REPORT_DATABASE = "report.db"
private const val DATABASE_VERSION = 1

/**
 * With schema export off, Room writes no schema file at build time.
 */
@Database(entities = [LogData::class], version = DATABASE_VERSION, exportSchema = false)
internal abstract class LogDatabase : RoomDatabase() {

    // The kept generated LogDatabase_Impl overrides the name that this internal member had in the
    // library's own module.
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("getLogDao\$report_sender_release")
    internal abstract fun getLogDao(): LogDao

    companion object {
        @Volatile
        private var instance: LogDatabase? = null

        fun getInstance(context: Context): LogDatabase =
            instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }

        private fun buildDatabase(context: Context) = Room
            .databaseBuilder(
                context.applicationContext,
                LogDatabase::class.java,
                REPORT_DATABASE
            )
            .enableMultiInstanceInvalidation()
            .build()
    }

}
