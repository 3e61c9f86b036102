/*
 * Drives an app-update bottom sheet: it publishes a description built from the package name, then
 * fetches an update message off the main thread and, when one is available, publishes dialog data
 * on the UI context. Click handlers emit navigation and analytics events using the link and
 * emergency flag stored from that message.
 */
package kz.albevo.updatenotifier.presentation

import androidx.lifecycle.LiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.extension.capitalize
import kz.albevo.sdk.util.model.Response
import kz.albevo.updatenotifier.CoroutineViewModel
import kz.albevo.updatenotifier.R
import kz.albevo.updatenotifier.domain.UpdateAppRepository
import kz.albevo.updatenotifier.domain.UpdateMessage
import kotlin.coroutines.CoroutineContext

internal class UpdateAppBottomSheetViewModel(
    private val updateAppRepository: UpdateAppRepository,
    private val packageName: String,
    private val resourceManager: ResourceManager,
    private val analyticsFacade: AnalyticsFacade,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    uiContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(uiContext) {

    /**
     * Observers get read-only views; only this class writes the mutable backing fields.
     */
    val updateAppDialogDataLiveData: LiveData<UpdateAppDialogData>
        get() = updateAppDialogDataMutable
    private val updateAppDialogDataMutable = TorvilioMutableLiveData<UpdateAppDialogData>()

    val updateAppDialogNavigationLiveData: LiveData<UpdateAppDialogNavigation>
        get() = updateAppDialogNavigationMutable
    private val updateAppDialogNavigationMutable = TorvilioMutableLiveData<UpdateAppDialogNavigation>()


    val descriptionTextLiveData: LiveData<String>
        get() = descriptionTextMutable
    private val descriptionTextMutable = TorvilioMutableLiveData<String>()

    /**
     * Stays empty until an available message is handled, so an update click before then emits
     * OpenGooglePlay with an empty URL.
     */
    private var playMarketLink: String = ""
    /**
     * Read by every analytics event; it is false until a message arrives, so earlier events report
     * soft_update.
     */
    private var isEmergency: Boolean = false

    /**
     * The description is set synchronously, while the message load runs asynchronously and may
     * finish later or never emit anything.
     */
    fun onScreenCreated() {
        descriptionTextMutable.value = getDescriptionText()
        loadStartMessage()
    }

    fun onCloseClicked() {
        updateAppDialogNavigationMutable.value = UpdateAppDialogNavigation.Close
    }

    fun onOpenGooglePlayClicked() {
        updateAppDialogNavigationMutable.value = UpdateAppDialogNavigation.OpenGooglePlay(playMarketLink)
        sendAnalyticsEvent("updater_click_update")
    }

    fun onDismiss() {
        sendAnalyticsEvent("updater_click_close")
    }

    /**
     * The repository call runs on ioContext; an error response leaves all stored state and
     * LiveData untouched.
     */
    private fun loadStartMessage(): Job = launch(ioContext) {
        val response = updateAppRepository.getUpdateAppMessage()
        if (response is Response.Success) {
            val result = response.result
            handleStartMessageResult(result)
        } else if (response is Response.Error) {
            // Errors are ignored: the dialog is just not shown.
        }
    }

    private suspend fun handleStartMessageResult(updateMessage: UpdateMessage) =
        withContext(uiContext) {
            // An unavailable message emits nothing and sends no view event, so the dialog data
            // stays unset.
            if (!updateMessage.isMessageAvailable) {
                return@withContext
            }
            // Stored before emitting, so click handlers triggered from the shown dialog see this
            // message's link and flag.
            playMarketLink = getGooglePlayLink(updateMessage.link)
            isEmergency = updateMessage.isEmergency
            updateAppDialogDataMutable.value = UpdateAppDialogData(
                title = updateMessage.title,
                positive = updateMessage.positiveText,
                negative = updateMessage.negativeText,
                message = updateMessage.error,
                link = playMarketLink,
                isEmergency = updateMessage.isEmergency
            )

            // Sent after isEmergency is updated, so the view event carries this message's action
            // type.
            sendAnalyticsEvent("updater_modal_view")
        }

    private fun getGooglePlayLink(link: String?) =
        if (link.isNullOrEmpty()) {
            // For package kz.torvilio.app this gives a details URL with id=kz.torvilio.app; null
            // and empty links both take this branch.
            String.format("https://play.google.com/store/apps/details?id=%s", packageName)
        } else {
            link
        }

    private fun getDescriptionText(): String {
        return String.format(
            resourceManager.getString(R.string.fragment_update_app_description_fmt),
            getAppName()
        )
    }

    // Builds "Last.first" from the package segments, capitalized as a whole.
    private fun getAppName(): String {
        // E.g. "kz.torvilio.app" yields "app.kz" before capitalizing, and a name with no dots like
        // "app" yields "app.app".
        val split = packageName.split(".")
        val first = split.lastOrNull()
        val second = split.firstOrNull()

        // A leading dot, as in ".app", leaves the first segment empty, so only the last one is
        // used; a trailing dot, as in "app.", empties the last segment and yields an empty name.
        return if (!first.isNullOrEmpty() && !second.isNullOrEmpty()) {
            (split.last() + "." + split.first()).capitalize()
        } else if (!first.isNullOrEmpty()) {
            split.last().capitalize()
        } else {
            ""
        }
    }

    /**
     * Each event carries one action_type parameter, hard_update or soft_update, taken from the
     * current isEmergency.
     */
    private fun sendAnalyticsEvent(eventName: String) {
        analyticsFacade.sendEvent(
            eventName = eventName,
            EventParameter(
                key = "action_type",
                value = getActionTypeValue(isEmergency)
            )
        )
    }

    private fun getActionTypeValue(isEmergency: Boolean): String {
        return if (isEmergency) "hard_update" else "soft_update"
    }
}
