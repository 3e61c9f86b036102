/*
 * WorkManager workers, each running PushTokenFacade calls on the worker's background thread. None
 * of them returns retry or failure, so a failed send is tried again by a later check, not by
 * WorkManager. The subscribe and refresh works end with a check.
 */
package kz.albevo.pushsubscriber.services

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import kz.albevo.pushsubscriber.domain.PushTokenFacade
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The token works that [PushTokenWorkController] enqueues; each does what its service does.
 */
internal abstract class PushTokenWork(context: Context, params: WorkerParameters) : Worker(context, params), KoinComponent {
    /**
     * Taken from Koin on first use within doWork.
     */
    protected val pushTokenFacade: PushTokenFacade by inject()
}

internal class PushSubscribeWork(context: Context, params: WorkerParameters) : PushTokenWork(context, params) {
    override fun doWork(): Result {
        pushTokenFacade.subscribe()
        // If subscribe left the status Invalid, check calls subscribe again, which gives one more
        // attempt in the same work.
        pushTokenFacade.check()
        return Result.success()
    }
}

internal class PushTokenRefreshWork(context: Context, params: WorkerParameters) : PushTokenWork(context, params) {
    override fun doWork(): Result {
        pushTokenFacade.refresh()
        pushTokenFacade.check()
        return Result.success()
    }
}

internal class PushTokenCheckWork(context: Context, params: WorkerParameters) : PushTokenWork(context, params) {
    override fun doWork(): Result {
        pushTokenFacade.check()
        return Result.success()
    }
}
