/*
 * Runs one scheduled reactivation request. doWork fetches and activates remote config, and in its
 * callback passes the request's input data to the injected delegate, but only when the request
 * carries the reactivation tag. Both dependencies are resolved from Koin when the worker is
 * constructed.
 */
package uz.avtoelon.localnotifications.data.workmanagers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import kz.albevo.fetcher.RemoteConfigSettings
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

class LocalNotificationWorker(
    private val context: Context,
    private val workerParams: WorkerParameters,
) : Worker(context, workerParams), KoinComponent {

    private val remoteConfigSettings: RemoteConfigSettings = get()

    private val sendLocalNotificationWithDelayDelegate: SendLocalNotificationWithDelayDelegate by inject()

    override fun doWork(): Result {
        // Success is returned whether or not the callback ran or the delegate succeeded.
        remoteConfigSettings.fetchAndActivateAnd {
            handleReactivationNotification()
        }

        return Result.success()
    }

    private fun handleReactivationNotification() {
        if (shouldShowReactivationNotification().not()) {
            return
        }

        sendLocalNotificationWithDelayDelegate.processLocalNotification(inputData)
    }

    private fun shouldShowReactivationNotification(): Boolean {
        // Requests without the tag exit without delivering anything.
        return workerParams.tags.contains(REACTIVATION_LOCAL_NOTIFICATION_WORKER_TAG)
    }
}
