/*
 * Drives a one-shot chat-message action that either applies a paid service to an advert or moves
 * an advert to another storage, and publishes progress through a single LiveData stream. onStart
 * dispatches on the action type, validates the nullable fields, builds a request object and hands
 * it to the matching send method, which posts LOADING, runs the repository call on ioContext and
 * posts the mapped success or failure. Each sent request is kept in a lateinit field so that
 * onRepeatClicked can resend it, but only while the last published status is FAILED. Analytics
 * events fire only on success.
 */
package uz.torvilio.message.prolong.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.message.domain.model.component.ApplyServiceActionData
import kz.albevo.message.domain.model.component.ChangeAdvertStorageActionData
import kz.albevo.message.domain.model.component.MessageComponentModelActionData
import kz.albevo.sdk.api.models.User
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.model.Response

import uz.torvilio.R
import uz.torvilio.message.prolong.data.model.MessageMoveAdvertStorageData
import uz.torvilio.message.prolong.data.model.MessageProlongAdvertData
import uz.torvilio.message.prolong.domain.MessageApplyServiceRepository
import uz.torvilio.message.prolong.domain.MessageMoveAdvertStorageRepository
import uz.torvilio.message.prolong.presentation.mapper.MessageMoveAdvertResultMapper
import uz.torvilio.message.prolong.presentation.model.MessageMoveAdvertResult
import uz.torvilio.message.prolong.presentation.model.MessageMoveAdvertResult.RequestStatus.FAILED
import uz.torvilio.message.prolong.presentation.model.MessageMoveAdvertResult.RequestStatus.LOADING
import uz.torvilio.message.prolong.presentation.model.MessageSendToArchiveAdvertData
import uz.torvilio.payment.analytics.PaymentTypeToAnalyticsNameMapper
import kotlin.coroutines.CoroutineContext

/**
 * ioContext is the context the repository calls run in, defaulting to Dispatchers.IO; user may be
 * null, which blocks service requests and selects the authentication error text.
 */
class MessageApplyingServiceViewModel(
    private val ioContext: CoroutineContext = Dispatchers.IO,
    private val resourceManager: ResourceManager,
    private val messageApplyServiceRepository: MessageApplyServiceRepository,
    private val messageMoveAdvertStorageRepository: MessageMoveAdvertStorageRepository,
    private val messageMoveAdvertResultMapper: MessageMoveAdvertResultMapper,
    private val advertProlongAnalyticsFacade: MessageAdvertProlongAnalyticsFacade,
    private val paymentTypeToAnalyticsNameMapper: PaymentTypeToAnalyticsNameMapper,
    private val user: User?
) : ViewModel() {

    /**
     * Sole source of results; every path writes it on the main thread, and the public getter below
     * exposes it read-only.
     */
    private val moveAdvertResultLiveData = TorvilioMutableLiveData<MessageMoveAdvertResult>()
    /**
     * Set only when a request is actually dispatched, so isInitialized tells whether there is
     * anything to repeat; each new dispatch overwrites it.
     */
    private lateinit var serviceRequestParams: MessageProlongAdvertData
    private lateinit var sendToArchiveAdvertParams: MessageSendToArchiveAdvertData

    val requestResultLiveData: LiveData<MessageMoveAdvertResult> get() = moveAdvertResultLiveData

    fun onStart(
        actionData: MessageComponentModelActionData,
        messageId: Long
    ) {
        makeRequest(actionData, messageId)
    }

    /**
     * Without a connection the click is ignored and the published status stays as it was.
     */
    fun onRepeatClicked(hasConnection: Boolean) {
        if (!hasConnection) return
        repeatLastRequest()
    }

    private fun repeatLastRequest() {
        val requestStatus = moveAdvertResultLiveData.value?.statusMessage

        // Retries are allowed only after a failure; while LOADING, after success, or before any
        // result exists, this returns.
        if (requestStatus != FAILED) return

        // If both kinds of request have been sent during this ViewModel's life, the service
        // request wins because it is checked first; if a validation error caused the failure and
        // nothing was ever sent, neither branch runs.
        when {
            this::serviceRequestParams.isInitialized -> repeatLastServiceRequest()
            this::sendToArchiveAdvertParams.isInitialized -> repeatLastSendToArchiveRequest()
        }
    }

    private fun makeRequest(
        actionData: MessageComponentModelActionData,
        messageId: Long
    ) {
        // Any other action type is unsupported and is reported as a payment error with an explicit
        // title and message.
        when (actionData) {
            is ApplyServiceActionData -> makeServiceRequestIfAllParamsValid(
                user,
                actionData,
                messageId
            )
            is ChangeAdvertStorageActionData -> sendToArchiveIfAllParamsValid(
                user,
                actionData,
                messageId
            )
            else -> {
                val errorTitle = resourceManager.getString(R.string.error)
                val errorMessage =
                    resourceManager.getString(R.string.fragment_payment_list_error_during_payment)
                setParamsInvalidError(user, errorTitle, errorMessage)
            }
        }
    }

    private fun makeServiceRequest(request: MessageProlongAdvertData) {
        // LOADING is posted synchronously before the coroutine starts, so observers see it even if
        // the call returns at once.
        moveAdvertResultLiveData.value = MessageMoveAdvertResult(LOADING)
        serviceRequestParams = request
        // Launched on Main so the LiveData value setter runs on the main thread; only the
        // repository call moves to ioContext.
        viewModelScope.launch(Dispatchers.Main) {
            val response = withContext(ioContext) {
                messageApplyServiceRepository.applyService(request)
            }
            when (response) {
                is Response.Success -> {
                    moveAdvertResultLiveData.value = messageMoveAdvertResultMapper.getSuccessResult()
                    // Analytics gets the service name translated by the mapper and a price of
                    // zero.
                    val serviceName = paymentTypeToAnalyticsNameMapper.map(request.serviceName)
                    advertProlongAnalyticsFacade.sendEvent(
                        eventName = serviceName,
                        advertId = request.advertId,
                        totalPayment = ANALYTICS_PRICE_ZERO
                    )
                }
                is Response.Error -> {
                    val error = response.error
                    moveAdvertResultLiveData.value = messageMoveAdvertResultMapper.mapFailedResult(error)
                }
            }
        }
    }

    private fun sendAdvertToArchive(request: MessageSendToArchiveAdvertData) {
        moveAdvertResultLiveData.value = MessageMoveAdvertResult(LOADING)
        sendToArchiveAdvertParams = request
        viewModelScope.launch(Dispatchers.Main) {
            // Destructuring follows the data class order used at construction: categoryGroup,
            // advertId, storage, messageId, so categoryGroup becomes the current storage and
            // storage the destination.
            val (categoryGroup, advertId, storage, messageId) = request
            val response = withContext(ioContext) {
                val requestData =  MessageMoveAdvertStorageData(
                    advertId = advertId,
                    currentStorage = categoryGroup,
                    destinationStorage = storage,
                    messageId = messageId
                )
                messageMoveAdvertStorageRepository.moveAdvertStorage(requestData)
            }
            when (response) {
                is Response.Success -> {
                    moveAdvertResultLiveData.value = messageMoveAdvertResultMapper.getSuccessResult()
                    // Fixed event name with no price, unlike the service path.
                    advertProlongAnalyticsFacade.sendEvent("payment_to_archive", advertId)
                }
                is Response.Error -> {
                    moveAdvertResultLiveData.value = messageMoveAdvertResultMapper.mapFailedResult(response.error)
                }
            }
        }
    }

    private fun makeServiceRequestIfAllParamsValid(
        user: User?,
        actionData: ApplyServiceActionData,
        messageId: Long
    ) {
        // Takes the first, second and fifth components; the third and fourth are ignored.
        val (advertId, advertStorage, _, _, service) = actionData
        // A missing user counts as invalid here, and setParamsInvalidError then shows the
        // authentication message.
        if (user == null ||
            advertId == null ||
            advertStorage == null ||
            service == null
        ) {
            setParamsInvalidError(user)
        } else {
            val request = MessageProlongAdvertData(
                advertStorage,
                advertId,
                service,
                user,
                false,
                messageId
            )
            makeServiceRequest(request)
        }
    }

    private fun sendToArchiveIfAllParamsValid(
        user: User?,
        actionData: ChangeAdvertStorageActionData,
        messageId: Long
    ) {
        val (advertId, categoryGroup, storage) = actionData
        // Unlike the service path, the user is not required; it is passed on only to pick the
        // error text.
        if (advertId == null || categoryGroup == null || storage == null) {
            setParamsInvalidError(user)
        } else {
            val request = MessageSendToArchiveAdvertData(categoryGroup, advertId, storage, messageId)
            sendAdvertToArchive(request)
        }
    }

    /**
     * Explicit title and message override the defaults; otherwise a null user gives the generic
     * error title with the authentication message, and a non-null user gives the server response
     * error. No request params are stored here, so a later retry resends whatever was last
     * dispatched.
     */
    private fun setParamsInvalidError(user: User?, error: String? = null, message: String? = null) {
        val errorTitle = error ?: resourceManager.getString(R.string.error)
        val errorMessage = message ?: if (user == null) {
            resourceManager.getString(R.string.fragment_advert_post_error_authentication)
        } else {
            resourceManager.getString(R.string.server_response_error)
        }
        moveAdvertResultLiveData.value = MessageMoveAdvertResult(
            FAILED,
            MessageMoveAdvertResult.ErrorMessage(errorTitle, errorMessage)
        )
    }

    private fun repeatLastServiceRequest() {
        makeServiceRequest(serviceRequestParams)
    }

    private fun repeatLastSendToArchiveRequest() {
        // The status is read again before resending; only FAILED triggers sendAdvertToArchive.
        val requestStatus = moveAdvertResultLiveData.value?.statusMessage
        if (requestStatus == FAILED) sendAdvertToArchive(sendToArchiveAdvertParams)
    }

    data class Error(val title: String, val message: String)

}
