/*
 * Thin wrapper that passes insert, read-all and delete calls straight to the log DAO, fetched from
 * the database on every call.
 */
package kz.albevo.reportsender.data.datasource

import kz.albevo.reportsender.data.LogDatabase
import kz.albevo.reportsender.data.entity.LogData

internal class LogDataSource(private val logDatabase: LogDatabase) {

    internal fun insert(logData: LogData) {
        logDatabase.getLogDao().insert(logData)
    }

    internal fun getAll(): List<LogData> = logDatabase.getLogDao().getAll()

    /**
     * The threshold is passed through unchanged, and the DAO's query decides which rows it covers.
     */
    internal fun deleteBefore(threshold: Long) {
        logDatabase.getLogDao().deleteBefore(threshold)
    }
}
