/*
 * Reports why a direct database sync did not run: a sync coroutine is still active, background
 * sync work is still running, or that work could not be queried. The first two events carry no
 * parameters.
 */
package uz.avtoelon.database.sync.analytics

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.EventParameter

class SyncDbAnalyticsFacade(
        private val analyticsFacade: AnalyticsFacade
) {

    fun sendSyncDbDisruptedDueToJobStillActive() {
        analyticsFacade.sendEvent(
                eventName = SYNC_DB_DISRUPTED_DUE_TO_JOB_STILL_ACTIVE_EVENT
        )
    }

    fun sendSyncDbDisruptedDueToWorkRequestsAreRunning() {
        analyticsFacade.sendEvent(
                eventName = SYNC_DB_DISRUPTED_DUE_TO_WORK_REQUESTS_RUNNING_EVENT
        )
    }

    fun sendFailedToGetRunningWorkRequests(exception: Throwable) {
        // A throwable with no message is reported with an empty cause rather than omitting the
        // parameter.
        analyticsFacade.sendEvent(
                eventName = SYNC_DB_FAILED_TO_GET_RUNNING_WORK_REQUESTS_EVENT,
                EventParameter(FAIL_CAUSE_KEY, exception.message ?: "")
        )
    }
}

private const val SYNC_DB_DISRUPTED_DUE_TO_JOB_STILL_ACTIVE_EVENT =
        "sync_db_disrupted_due_to_job_still_active"

private const val SYNC_DB_DISRUPTED_DUE_TO_WORK_REQUESTS_RUNNING_EVENT =
        "sync_db_disrupted_due_to_work_requests_running"

private const val SYNC_DB_FAILED_TO_GET_RUNNING_WORK_REQUESTS_EVENT =
        "sync_db_failed_to_get_running_work_requests"

private const val FAIL_CAUSE_KEY = "cause"
