/*
 * Runs delete and move requests for an advert and publishes their outcomes to two LiveData
 * streams. Each public entry point launches a coroutine on uiContext, calls
 * AdvertStatisticsActionRepository inside ioContext, then passes the Response to a private handler
 * back on uiContext. The handlers write outcome states (AdvertDeleted, AdvertMoved, Error) to the
 * status stream and screen commands (ShowMessage, CloseScreen) to the action stream. The caller's
 * requestCode reaches observers only through an Error status.
 */
package uz.torvilio.advert.details.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fasterxml.jackson.databind.JsonNode
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.model.Auth
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.User
import kz.albevo.sdk.util.model.Response
import uz.torvilio.R
import uz.torvilio.advert.details.domain.AdvertStatisticsActionRepository
import uz.torvilio.advert.details.presentation.model.AdvertStatisticsAction
import uz.torvilio.advert.details.presentation.model.AdvertStatisticsStatus
import uz.torvilio.util.CoroutineViewModel

/**
 * Both coroutine contexts are constructor parameters with Dispatchers defaults, so other
 * dispatchers can be substituted.
 */
class AdvertStatisticsViewModel(
    private val advertStatisticsActionRepository: AdvertStatisticsActionRepository,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    uiContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(uiContext) {

    private val _advertStatisticsActionLiveData: MutableLiveData<AdvertStatisticsAction> = TorvilioMutableLiveData<AdvertStatisticsAction>()
    val advertStatisticsActionLiveData: LiveData<AdvertStatisticsAction> = _advertStatisticsActionLiveData

    private val _advertStatisticsStatusLiveData: MutableLiveData<AdvertStatisticsStatus> = TorvilioMutableLiveData<AdvertStatisticsStatus>()
    val advertStatisticsStatusLiveData: LiveData<AdvertStatisticsStatus> = _advertStatisticsStatusLiveData

    fun onAdvertDeleteClicked(currentUser: User, storage: String, advertId: Long, requestCode: Int) {
        // LiveData's value setter must run on the main thread, so the coroutine starts on
        // uiContext and only the repository call switches to ioContext.
        launch(uiContext) {
            val response = withContext(ioContext) {
                advertStatisticsActionRepository.deleteAdvert(currentUser as Auth, storage, advertId)
            }

            handleDeleteAdvertResponse(response, requestCode)
        }
    }

    fun onAdvertMoveClicked(storage: String, advertId: Long, toStorage: String, requestCode: Int) {
        launch(uiContext) {
            val response = withContext(ioContext) {
                advertStatisticsActionRepository.postMoveAdvert(storage, advertId, toStorage)
            }

            handleMoveAdvertResponse(response, requestCode)
        }
    }
    
    /**
     * For example, a Success or an Error wrapping NotFoundException both reach
     * handleDeleteAdvertSuccess, while any other Error becomes an Error status carrying requestId.
     */
    private fun handleDeleteAdvertResponse(deleteResponse: Response<JsonNode, Exception>, requestId: Int) {
        // An advert that is already gone counts as deleted
        if (deleteResponse is Response.Error && (deleteResponse.error !is NotFoundException)) {
            handleDeleteAdvertError(deleteResponse.error, requestId)
            return
        }

        handleDeleteAdvertSuccess()
    }

    private fun handleDeleteAdvertSuccess() {
        _advertStatisticsStatusLiveData.value = AdvertStatisticsStatus.AdvertDeleted
        // The status is set before both actions, and CloseScreen is written right after
        // ShowMessage, so CloseScreen is left as the latest action value.
        _advertStatisticsActionLiveData.value = AdvertStatisticsAction.ShowMessage(R.string.fragment_advert_statistics_delete_success)
        _advertStatisticsActionLiveData.value = AdvertStatisticsAction.CloseScreen
    }

    private fun handleDeleteAdvertError(error: Exception, requestId: Int) {
        _advertStatisticsStatusLiveData.value = AdvertStatisticsStatus.Error(error, requestId)
    }

    /**
     * Unlike delete, a NotFoundException here is reported as an error, and a successful move
     * closes the screen without showing a message.
     */
    private fun handleMoveAdvertResponse(moveResponse: Response<Advertisement, Exception>, requestId: Int) {
        when (moveResponse) {
            is Response.Success -> handleMoveAdvertSuccess(moveResponse.result)
            is Response.Error -> handleMoveAdvertError(moveResponse.error, requestId)
        }
    }

    private fun handleMoveAdvertSuccess(newAdvert: Advertisement) {
        _advertStatisticsStatusLiveData.value = AdvertStatisticsStatus.AdvertMoved(newAdvert)
        _advertStatisticsActionLiveData.value = AdvertStatisticsAction.CloseScreen
    }

    private fun handleMoveAdvertError(error: Exception, requestId: Int) {
        _advertStatisticsStatusLiveData.value = AdvertStatisticsStatus.Error(error, requestId)
    }
}
