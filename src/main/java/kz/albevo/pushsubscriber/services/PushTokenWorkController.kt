/*
 * Decides which single push-token background job to run and queues it with WorkManager. The
 * context-only overload reads the first-start and version-increase flags from the config plus the
 * stored token status, picks Subscribe, Refresh or Check, and passes the choice to the second
 * overload. That overload maps the choice to a worker class and to a job id from JobIdConfig. The
 * job id string names the unique work, so a request with the same id that is still pending or
 * running keeps running and the new one is dropped.
 */
package kz.albevo.pushsubscriber.services

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import kz.albevo.pushsubscriber.data.model.JobIdConfig
import kz.albevo.pushsubscriber.data.model.PushTokenConfig
import kz.albevo.pushsubscriber.domain.model.TokenStatus
import kz.albevo.pushsubscriber.domain.model.TokenWork
import kz.albevo.pushsubscriber.domain.repositories.TokenStatusRepository

internal class PushTokenWorkController(
    private val jobIdConfig: JobIdConfig,
    private val pushTokenConfig: PushTokenConfig,
    private val tokenStatusRepository: TokenStatusRepository
) {

    fun enqueueTokenWork(context: Context) {
        val isFirstStart = pushTokenConfig.versionConfig.isFirstStart
        val isNeedSubscribe = pushTokenConfig.versionConfig.isVersionIncreased
        val tokenStatus = tokenStatusRepository.tokenStatus

        // On first start nothing is scheduled at all, even when the token status is Invalid,
        // because this return comes before the status check.
        if (isFirstStart) return

        // Invalid status is checked before the version flag, so Invalid together with an increased
        // version schedules Subscribe, not Refresh.
        if (tokenStatus == TokenStatus.Invalid) {
            enqueueTokenWork(context, TokenWork.Subscribe)
        } else if (isNeedSubscribe) {
            enqueueTokenWork(context, TokenWork.Refresh)
        } else {
            enqueueTokenWork(context, TokenWork.Check)
        }
    }

    fun enqueueTokenWork(context: Context, tokenWork: TokenWork) {
        val (workRequest, jobId) = when (tokenWork) {
            TokenWork.Subscribe -> {
                val workRequest: OneTimeWorkRequest = createWorkRequest<PushSubscribeWork>()
                workRequest to jobIdConfig.subscribeJobId
            }
            TokenWork.Refresh -> {
                val workRequest: OneTimeWorkRequest = createWorkRequest<PushTokenRefreshWork>()
                workRequest to jobIdConfig.refreshJobId
            }
            TokenWork.Check -> {
                val workRequest: OneTimeWorkRequest = createWorkRequest<PushTokenCheckWork>()
                workRequest to jobIdConfig.checkJobId
            }
        }

        // Unique work with KEEP means a second Check call, made while the first Check job is still
        // queued or running, does nothing.
        WorkManager
            .getInstance(context)
            .beginUniqueWork(jobId.toString(), ExistingWorkPolicy.KEEP, workRequest)
            .enqueue()
    }

    /**
     * The reified type lets the worker class be given as a type argument, and the request is built
     * with no constraints, input data or delay.
     */
    private inline fun <reified T : ListenableWorker> createWorkRequest(): OneTimeWorkRequest {
        return OneTimeWorkRequestBuilder<T>().build()
    }

}
