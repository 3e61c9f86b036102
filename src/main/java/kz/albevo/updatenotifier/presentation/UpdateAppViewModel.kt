/*
 * Decides what a screen does with the update dialog. onScreenCreated first reads the answer kept
 * in UpdateAppDataSource. If there is none, it asks the repository on the IO dispatcher and posts
 * the resulting UpdateAppStatus back on the view model's dispatcher. The repository stores a
 * successful answer, so later screens take the cached path. Screens act on
 * updateAppStatusLiveData.
 */
package kz.albevo.updatenotifier.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kz.albevo.sdk.util.model.Response
import kz.albevo.updatenotifier.CoroutineViewModel
import kz.albevo.updatenotifier.data.UpdateAppDataSource
import kz.albevo.updatenotifier.domain.UpdateAppRepository
import kz.albevo.updatenotifier.domain.UpdateMessage
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Checks the app version once a run, on the first screen; later screens read the kept answer and
 * show the dialog again only for an emergency update.
 */
class UpdateAppViewModel : CoroutineViewModel(Dispatchers.Main), KoinComponent {

    private val updateAppRepository: UpdateAppRepository by inject()
    private val updateAppDataSource: UpdateAppDataSource by inject()

    private val updateAppStatusMutable = MutableLiveData<UpdateAppStatus>()
    val updateAppStatusLiveData: LiveData<UpdateAppStatus>
        get() = updateAppStatusMutable

    /**
     * Whether the update dialog is still needed.
     */
    val updateMessageDialogStatus: Boolean
        get() = updateAppDataSource.lastUpdateMessage?.isMessageAvailable == true

    /**
     * A kept answer that is not an emergency posts nothing, so the status LiveData keeps its
     * earlier value or stays empty.
     */
    fun onScreenCreated() {
        val lastMessage = updateAppDataSource.lastUpdateMessage
        if (lastMessage != null) {
            if (lastMessage.isEmergency) updateAppStatusMutable.value = UpdateAppStatus.Emergency
            return
        }
        // The coroutine runs on the Main dispatcher given to CoroutineViewModel, which setting
        // value needs.
        launch {
            val response = withContext(Dispatchers.IO) { updateAppRepository.getUpdateAppMessage() }
            // An error posts nothing and keeps nothing, so the next onScreenCreated asks the
            // network again.
            if (response is Response.Success) updateAppStatusMutable.value = getStatus(response.result)
        }
    }

    /**
     * Through the mapper, result "ok" gives isMessageAvailable false and so Hide, and "critical"
     * gives Emergency. Any other result gives Error. A critical answer is never "ok", so the first
     * branch can't hide it.
     */
    private fun getStatus(message: UpdateMessage) = when {
        !message.isMessageAvailable -> UpdateAppStatus.Hide
        message.isEmergency -> UpdateAppStatus.Emergency
        else -> UpdateAppStatus.Error
    }
}
