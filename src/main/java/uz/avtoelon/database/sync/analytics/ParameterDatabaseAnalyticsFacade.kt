/*
 * Turns database-sync milestones into analytics events. Each event carries the worker id and one
 * elapsed time in milliseconds, sent as a decimal string. The start event measures the gap from
 * worker init to query start. The success and error events measure from query start to the moment
 * they are sent, so they must be called right after the sync finishes.
 */
package uz.avtoelon.database.sync.analytics

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.EventParameter

class ParameterDatabaseAnalyticsFacade(private val analyticsFacade: AnalyticsFacade) {

    /**
     * Sends startQueryTime minus workerInitTime; for example, init at 1000 and start at 1250 give
     * "250", and a start earlier than init would give a negative value.
     */
    fun sendSyncDbStartEvent(workerId: String, workerInitTime: Long, startQueryTime:Long) {
        analyticsFacade.sendEvent(
                eventName = SYNC_DB_START_EVENT,
                parameters = listOf(
                        EventParameter(WORKER_ID_PARAMETER, workerId),
                        EventParameter(START_QUERY_MINUS_INIT_WORK_TIME_PARAMETER, (startQueryTime - workerInitTime).toString())
                )
        )
    }

    fun sendSyncDbSuccessEvent(workerId: String, startQueryTime: Long) {
        // The end of the interval is read from the clock when the event is sent, not passed in.
        analyticsFacade.sendEvent(
                eventName = SYNC_DB_SUCCESS_EVENT,
                parameters = listOf(
                        EventParameter(WORKER_ID_PARAMETER, workerId),
                        EventParameter(FINISH_QUERY_MINUS_START_QUERY_TIME_PARAMETER, (System.currentTimeMillis() - startQueryTime).toString())
                )
        )
    }

    fun sendSyncDbErrorEvent(workerId: String, startQueryTime: Long) {
        // Same payload as the success event under a different event name, so both outcomes share
        // one duration key.
        analyticsFacade.sendEvent(
                eventName = SYNC_DB_ERROR_EVENT,
                parameters = listOf(
                        EventParameter(WORKER_ID_PARAMETER, workerId),
                        EventParameter(FINISH_QUERY_MINUS_START_QUERY_TIME_PARAMETER, (System.currentTimeMillis() - startQueryTime).toString())
                )
        )
    }
}

private const val WORKER_ID_PARAMETER = "worker_id"
private const val START_QUERY_MINUS_INIT_WORK_TIME_PARAMETER = "start_query_minus_init_work_time"
private const val FINISH_QUERY_MINUS_START_QUERY_TIME_PARAMETER = "finish_query_minus_start_query_time"
private const val SYNC_DB_START_EVENT = "sync_db_start"
private const val SYNC_DB_SUCCESS_EVENT = "sync_db_success"
private const val SYNC_DB_ERROR_EVENT = "sync_db_error"
