/*
 * Runs one message action against an advert and publishes its progress through a single LiveData:
 * either applying a paid service or moving the advert between storages. onStart checks the action
 * data, builds a request object and publishes LOADING. The repository call then runs on ioContext,
 * and the result is posted back as success or FAILED. Each request object is kept in a lateinit
 * field so that onRepeatClicked can resend it. A retry happens only while the last published
 * status is FAILED. A successful request also sends an analytics event.
 */
package uz.avtoelon.message.prolong.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.message.domain.model.component.ApplyServiceActionData
import kz.albevo.message.domain.model.component.ChangeAdvertStorageActionData
import kz.albevo.message.domain.model.component.MessageComponentModelActionData
import kz.albevo.network.model.Auth
import kz.albevo.sdk.api.models.User
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.R
import uz.avtoelon.message.analytics.MessageAdvertProlongAnalyticsFacade
import uz.avtoelon.message.prolong.data.model.MessageMoveAdvertStorageData
import uz.avtoelon.message.prolong.data.model.MessageProlongAdvertData
import uz.avtoelon.message.prolong.domain.MessageApplyServiceRepository
import uz.avtoelon.message.prolong.domain.MessageMoveAdvertStorageRepository
import uz.avtoelon.message.prolong.presentation.mapper.MessageMoveAdvertResultMapper
import uz.avtoelon.message.prolong.presentation.model.MessageMoveAdvertResult
import uz.avtoelon.message.prolong.presentation.model.MessageSendToArchiveAdvertData
import uz.avtoelon.payment.analytics.PaymentTypeToAnalyticsNameMapper

class MessageApplyingServiceViewModel(
    private val ioContext: CoroutineContext = Dispatchers.IO,
    private val resourceManager: ResourceManager,
    private val messageApplyServiceRepository: MessageApplyServiceRepository,
    private val messageMoveAdvertStorageRepository: MessageMoveAdvertStorageRepository,
    private val messageMoveAdvertResultMapper: MessageMoveAdvertResultMapper,
    private val advertProlongAnalyticsFacade: MessageAdvertProlongAnalyticsFacade,
    private val paymentTypeToAnalyticsNameMapper: PaymentTypeToAnalyticsNameMapper,
    private val user: User?,
) : ViewModel() {

    /**
     * Holds the latest result, and the retry logic reads its current value. A null value (nothing
     * published yet) never counts as FAILED.
     */
    private val moveAdvertResultLiveData = TorvilioMutableLiveData<MessageMoveAdvertResult>()
    val requestResultLiveData: LiveData<MessageMoveAdvertResult>
        get() = moveAdvertResultLiveData

    /**
     * Assigned only when a request is actually sent. If validation fails first, both fields stay
     * uninitialized and a retry does nothing.
     */
    private lateinit var serviceRequestParams: MessageProlongAdvertData
    private lateinit var sendToArchiveAdvertParams: MessageSendToArchiveAdvertData

    /**
     * Entry point. Call it once per action before any retry, because retries depend on the fields
     * it fills.
     */
    fun onStart(actionData: MessageComponentModelActionData, messageId: Long) {
        makeRequest(actionData, messageId)
    }

    /**
     * Without a connection the tap is ignored and no state changes.
     */
    fun onRepeatClicked(hasConnection: Boolean) {
        if (!hasConnection) return

        repeatLastRequest()
    }

    private fun repeatLastRequest() {
        // Retries only a FAILED result. While LOADING or after success, repeated taps are ignored,
        // so a second tap cannot start a parallel request.
        if (moveAdvertResultLiveData.value?.statusMessage != MessageMoveAdvertResult.RequestStatus.FAILED) return

        // The service request is checked first. If both fields were set in this ViewModel, the
        // service request is the one that is repeated.
        when {
            ::serviceRequestParams.isInitialized -> {
                repeatLastServiceRequest()
            }
            ::sendToArchiveAdvertParams.isInitialized -> {
                repeatLastSendToArchiveRequest()
            }
        }
    }

    private fun makeRequest(actionData: MessageComponentModelActionData, messageId: Long) {
        when {
            // The type of the action data decides which operation runs.
            actionData is ApplyServiceActionData -> {
                makeServiceRequestIfAllParamsValid(user, actionData, messageId)
            }
            actionData is ChangeAdvertStorageActionData -> {
                sendToArchiveIfAllParamsValid(user, actionData, messageId)
            }
            else -> {
                // Any other action type becomes a FAILED result with the payment-error text. No
                // request is stored, so retry cannot resend anything.
                val errorTitle = resourceManager.getString(R.string.error)
                val errorDescription = resourceManager.getString(R.string.fragment_payment_list_error_during_payment)
                setParamsInvalidError(user, errorTitle, errorDescription)
            }
        }
    }

    private fun makeServiceRequest(request: MessageProlongAdvertData) {
        // LOADING is published synchronously before the coroutine starts. This closes the FAILED
        // gate in repeatLastRequest at once.
        moveAdvertResultLiveData.value = MessageMoveAdvertResult(statusMessage = MessageMoveAdvertResult.RequestStatus.LOADING)

        // Stored before the network call, so a retry resends this same object.
        serviceRequestParams = request

        viewModelScope.launch(Dispatchers.Main) {
            // The repository runs on ioContext, which defaults to Dispatchers.IO and can be
            // swapped through the constructor. The LiveData value is then set on Main, because
            // setValue requires the main thread.
            when (val response = withContext(ioContext) { messageApplyServiceRepository.applyService(request) }) {
                is Response.Success -> {
                    moveAdvertResultLiveData.value = messageMoveAdvertResultMapper.getSuccessResult()

                    // Analytics are sent only on success. The event name comes from the service
                    // name and the price is passed as the total payment.
                    val analyticsPaymentType = paymentTypeToAnalyticsNameMapper.map(request.serviceName)
                    advertProlongAnalyticsFacade.sendEvent(
                        eventName = analyticsPaymentType,
                        advertId = request.advertId,
                        totalPayment = request.servicePrice
                    )
                }
                is Response.Error -> {
                    // The error is turned into a FAILED result that keeps its text. This is what
                    // makes the request eligible for a retry.
                    moveAdvertResultLiveData.value = messageMoveAdvertResultMapper.mapFailedResult(response.error)
                }
            }
        }
    }

    private fun sendAdvertToArchive(request: MessageSendToArchiveAdvertData) {
        moveAdvertResultLiveData.value = MessageMoveAdvertResult(statusMessage = MessageMoveAdvertResult.RequestStatus.LOADING)

        sendToArchiveAdvertParams = request

        viewModelScope.launch(Dispatchers.Main) {
            // The request is converted to the storage-move data type inside the IO block, with
            // storageId as the current storage and toStorageId as the destination.
            val response = withContext(ioContext) {
                with(request) {
                    messageMoveAdvertStorageRepository.moveAdvertStorage(
                        MessageMoveAdvertStorageData(
                            advertId = advertId,
                            currentStorage = storageId,
                            destinationStorage = toStorageId,
                            messageId = messageId
                        )
                    )
                }
            }

            when (response) {
                is Response.Success -> {
                    moveAdvertResultLiveData.value = messageMoveAdvertResultMapper.getSuccessResult()

                    // Uses a fixed event name and sends no price.
                    advertProlongAnalyticsFacade.sendEvent("payment_to_archive", request.advertId)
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
        val advertId = actionData.advertId
        val advertStorage = actionData.advertStorage
        val service = actionData.service
        // A missing price becomes 0L and does not block the request. For example, a null
        // servicePrice sends 0 and is reported to analytics as 0.
        val servicePrice = actionData.servicePrice?.toLong() ?: 0L

        // The user is required on this path, while on the archive path it only affects the error
        // text. A null user produces the authentication error.
        if (user == null || advertId == null || advertStorage == null || service == null) {
            setParamsInvalidError(user)
        } else {
            makeServiceRequest(
                MessageProlongAdvertData(
                    advertStorage,
                    advertId,
                    service,
                    servicePrice,
                    user as Auth,
                    false,
                    messageId
                )
            )
        }
    }

    private fun sendToArchiveIfAllParamsValid(
        user: User?,
        actionData: ChangeAdvertStorageActionData,
        messageId: Long
    ) {
        val advertId = actionData.advertId
        val currentStorage = actionData.currentStorage
        val destinationStorage = actionData.destinationStorage

        // The user is not checked here. The request goes ahead as long as the three advert fields
        // are present.
        if (advertId == null || currentStorage == null || destinationStorage == null) {
            setParamsInvalidError(user)
        } else {
            sendAdvertToArchive(
                MessageSendToArchiveAdvertData(
                    storageId = currentStorage,
                    advertId = advertId,
                    toStorageId = destinationStorage,
                    messageId = messageId
                )
            )
        }
    }

    /**
     * Fills in whichever texts the caller did not give. The title falls back to the generic error.
     * The description becomes the authentication error when user is null and the server error
     * otherwise. For example, on the archive path with a null user and a null advertId, the result
     * is "error" plus the authentication text.
     */
    private fun setParamsInvalidError(user: User?, title: String? = null, description: String? = null) {
        val titleValue = title
            ?: resourceManager.getString(R.string.error)
        val descriptionValue = description
            ?: if (user == null) resourceManager.getString(R.string.fragment_advert_post_error_authentication)
            else resourceManager.getString(R.string.server_response_error)
        val error = MessageMoveAdvertResult.ErrorMessage(titleValue, descriptionValue)
        moveAdvertResultLiveData.value = MessageMoveAdvertResult(
            statusMessage = MessageMoveAdvertResult.RequestStatus.FAILED, errorMessage = error
        )
    }

    /**
     * Reuses the stored object unchanged, so the retried request carries the same price and
     * messageId.
     */
    private fun repeatLastServiceRequest() {
        makeServiceRequest(serviceRequestParams)
    }

    private fun repeatLastSendToArchiveRequest() {
        // Checks FAILED again, so this method only resends a failed archive move even if it is
        // called directly.
        if (moveAdvertResultLiveData.value?.statusMessage == MessageMoveAdvertResult.RequestStatus.FAILED) {
            sendAdvertToArchive(sendToArchiveAdvertParams)
        }
    }
}
