/*
 * Runs the Play flexible in-app update flow for one view. A lifecycle observer registers the
 * install-state listener on create, checks for a finished download on resume, and unregisters the
 * listener on destroy. onCheckForUpdate fetches update info and starts the flow when the
 * interactor allows it; the host then passes the flow's result code to onHandleUpdateFlowResult. A
 * finished download, reported by the listener or found on resume, shows a snackbar whose action
 * installs the update.
 */
package kz.albevo.inappupdate.flexible.presentation

import android.app.Activity
import androidx.lifecycle.Lifecycle.Event.ON_CREATE
import androidx.lifecycle.Lifecycle.Event.ON_DESTROY
import androidx.lifecycle.Lifecycle.Event.ON_RESUME
import androidx.lifecycle.LifecycleEventObserver
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import kz.albevo.inappupdate.R
import kz.albevo.inappupdate.domain.analytics.FlexibleUpdateAnalyticsHandler
import kz.albevo.inappupdate.extensions.onComplete
import kz.albevo.inappupdate.extensions.onDismissed
import kz.albevo.inappupdate.flexible.domain.FlexibleUpdateDelegate
import kz.albevo.inappupdate.flexible.domain.FlexibleUpdateOfferInteractor
import kz.albevo.inappupdate.flexible.domain.model.FlexibleUpdateRequestData
import kz.albevo.sdk.util.Logger

/**
 * Дефолтная реализация [FlexibleUpdateDelegate].
 *
 * @property view вью, с которой нужно работать
 * @property appUpdateManager взаимдействие с сервисом
 * @property offerInteractor бизнес-логика при предложении обновления
 * @property analyticsHandler сборщик аналитики для FlexibleUpdate
 * */
internal class DefaultFlexibleUpdateDelegate(
    private val view: FlexibleUpdateView,
    private val appUpdateManager: AppUpdateManager,
    private val offerInteractor: FlexibleUpdateOfferInteractor,
    private val analyticsHandler: FlexibleUpdateAnalyticsHandler,
) : FlexibleUpdateDelegate {

    /**
     * Limits checkAppUpdated to the first onCheckForUpdate call on this instance, so the stored
     * offer state is compared with the running version only once.
     */
    private var isVersionChecked = false

    private val lifecycle = view.lifecycle
    /**
     * Held in a field so the same listener instance is registered in onCreate and unregistered in
     * onDestroy.
     */
    private val installStateUpdatedListener = getInstallStateListener()

    init {
        view.lifecycle.addObserver(getLifecycleObserver())
    }

    override fun onCheckForUpdate(data: FlexibleUpdateRequestData) {
        if (!isVersionChecked) {
            isVersionChecked = true
            offerInteractor.checkAppUpdated()
        }

        val appUpdateInfoTask: Task<AppUpdateInfo> = appUpdateManager.appUpdateInfo
        // The callback is skipped unless the view is RESUMED when the task completes, so no offer
        // is started for a paused or destroyed screen.
        appUpdateInfoTask.onComplete(lifecycle) { task ->
            task.exception?.let { e ->
                Logger.e(TAG, "getUpdateInfo failed", e)
                // A failed lookup is only logged: no offer is made and no analytics event is sent.
                return@onComplete
            }

            val result = task.result
            // Staleness may be null, which the use case treats as zero days; this throttling check
            // runs before update availability is examined.
            if (offerInteractor.shouldOfferUpdate(result.clientVersionStalenessDays())) {
                if (result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && result.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                ) {
                    offerUpdate(result, data.requestCode)
                }
            }
        }
    }

    override fun onHandleUpdateFlowResult(resultCode: Int) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                analyticsHandler.onUpdateAccepted()
                // Acceptance only starts the background download; this short snackbar tells the
                // user, and the later DOWNLOADED status brings up the install prompt.
                popupDownloadStartedSnackbar()
            }

            Activity.RESULT_CANCELED -> {} // Do nothing

            ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> {
                analyticsHandler.onUpdateFailed("Some other error prevented either the user from providing consent or the update from proceeding")
            }
        }
    }

    /**
     * Offer counters and analytics are updated before the flow starts, so an exception from
     * startUpdateFlowForResult still counts as a shown offer and is reported as a failure.
     */
    private fun offerUpdate(updateInfo: AppUpdateInfo, updaterRequestCode: Int) {
        try {
            offerInteractor.updateOffered()
            analyticsHandler.onUpdateOffered()
            appUpdateManager.startUpdateFlowForResult(
                updateInfo,
                AppUpdateType.FLEXIBLE,
                view.intentSenderForResultStarter::startIntentSenderForResult,
                updaterRequestCode,
            )
        } catch (e: Exception) {
            analyticsHandler.onUpdateFailed("startUpdateForResult() failed, ${e.message}")
        }
    }

    private fun onCreate() {
        appUpdateManager.registerListener(installStateUpdatedListener)
    }

    private fun onResume() {
        val appUpdateInfoTask: Task<AppUpdateInfo> = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.onComplete(lifecycle) { task ->
            val result = runCatching { task.result }.getOrNull() ?: return@onComplete
            // Checking on each resume shows the install prompt again whenever a downloaded update
            // is still waiting, not only when the listener reports it.
            if (result.installStatus() == InstallStatus.DOWNLOADED) {
                popupDownloadedSnackbar()
            }
        }
    }

    private fun onDestroy() {
        appUpdateManager.unregisterListener(installStateUpdatedListener)
    }

    /**
     * The indefinite duration keeps the prompt up until the user installs or swipes it away; the
     * action calls completeUpdate, which installs the update and restarts the app.
     */
    private fun popupDownloadedSnackbar() {
        analyticsHandler.onSnackbarOffered()
        view.popupSnackbar(
            textRes = R.string.in_app_update_downloaded,
            duration = Snackbar.LENGTH_INDEFINITE,
            actionTextRes = R.string.in_app_update_install,
            blockAction = {
                analyticsHandler.onSnackbarAccepted()
                appUpdateManager.completeUpdate()
            },
            callback = onDismissed { event ->
                if (event == Snackbar.Callback.DISMISS_EVENT_SWIPE) {
                    // Only swipe dismissals are reported; dismissals for other reasons, such as
                    // tapping the action, send no dismissed event.
                    analyticsHandler.onSnackbarDismissed()
                }
            },
        )
    }

    private fun popupDownloadStartedSnackbar() {
        view.popupSnackbar(
            textRes = R.string.in_app_update_download_started,
            duration = Snackbar.LENGTH_SHORT,
            actionTextRes = null,
            blockAction = null,
            callback = null
        )
    }

    //region Lifecycle

    private fun getLifecycleObserver() = LifecycleEventObserver { _, event ->
        when (event) {
            ON_CREATE -> onCreate()
            ON_RESUME -> onResume()
            ON_DESTROY -> onDestroy()
            else -> {}
        }
    }

    //endregion

    private fun getInstallStateListener() = InstallStateUpdatedListener { state ->
        when (state.installStatus()) {
            InstallStatus.DOWNLOADED -> popupDownloadedSnackbar()
            InstallStatus.FAILED -> analyticsHandler.onUpdateFailed("install status is failed, errorCode=${state.installErrorCode()}")
        }
    }

}

private val TAG: String = Logger.makeLogTag("DefaultFlexibleUpdateDelegate")
