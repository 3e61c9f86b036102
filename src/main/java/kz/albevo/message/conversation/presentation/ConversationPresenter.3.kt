package kz.albevo.message.conversation.presentation

import androidx.lifecycle.LifecycleObserver
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.fileuploader.domain.FileMessageCopyUseCase
import kz.albevo.location.domain.model.GeoPoint
import kz.albevo.message.R
import kz.albevo.message.conversation.attach.advert.domain.model.OwnAdvertData
import kz.albevo.message.conversation.attach.presentation.model.AttachConfigData
import kz.albevo.message.conversation.attach.report.data.ReportFileController
import kz.albevo.message.conversation.audiorecord.domain.model.AudioFile
import kz.albevo.message.conversation.domain.ConversationCallback
import kz.albevo.message.conversation.domain.FileValidationUseCase
import kz.albevo.message.conversation.imagefile.domain.ImageFileRepository
import kz.albevo.message.conversation.presentation.model.ConversationSource
import kz.albevo.message.domain.model.Conversation
import kz.albevo.message.domain.model.MessageDestination
import kz.albevo.message.domain.model.MessageReceiver
import kz.albevo.message.domain.model.message.MessageQueueRequestAnalyticsData
import kz.albevo.network.domain.ConnectionStatusProvider
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.websocket.domain.ConversationMessageHandler
import kz.albevo.websocket.domain.ConversationMessagesController
import kz.albevo.websocket.domain.ConversationPermissionHandler

// Presenter for the conversation screen: attach menu, picked files, locations, audio sends,
// reports and restored state.
class ConversationPresenter(
    private val conversationSource: ConversationSource,
    private val resourceManager: ResourceManager,
    private val connectionStatusProvider: ConnectionStatusProvider,
    private val imageFileRepository: ImageFileRepository,
    val conversationCallback: ConversationCallback,
    private val fileValidationUseCase: FileValidationUseCase,
    private val fileMessageCopyUseCase: FileMessageCopyUseCase,
    private val messageListController: ConversationMessageListController,
    private val reportFileController: ReportFileController,
    private val ioContext: CoroutineContext
) : ConversationContract.Presenter,
    LifecycleObserver,
    ConversationMessageHandler,
    ConversationPermissionHandler,
    CoroutineScope,
    ConversationMessagesController {

    /**
     * Parent job for every coroutine this presenter launches, so cancelling it stops them all
     * together.
     */
    private val job: CompletableJob = Job()

    /**
     * Because ioContext is part of the scope, a bare launch {} here runs on ioContext unless
     * another context is passed.
     */
    override val coroutineContext: CoroutineContext = ioContext + job

    lateinit var view: ConversationContract.View

    var conversation: Conversation? = null

    private var attachingAdvert: OwnAdvertData? = null

    private var tempImageFile: File? = null

    private var isFirstMessageSent: Boolean = false

    private var onFileSelection: Boolean = false

    private var imageUploadJob: Job? = null

    private var isAdvertPreviewAvailable: Boolean = false

    override fun onImageUploadCancelClicked() {
        // Order: stop the progress UI and restore input controls from the permissions first, then
        // cancel the upload job, then clear its data on ioContext.
        launch {
            view.stopImageUploadProgress()
            handleConversationPermission(conversation?.conversationPermission)
            imageUploadJob?.cancel()
            withContext(ioContext) {
                clearImageUploadData()
            }
        }
    }

    override fun onCameraPermissionsGranted(isGranted: Boolean) {
        if (!isGranted) return
        // The result and the exception are checked separately; a picture is taken only when a temp
        // file was created, and it is kept in tempImageFile.
        imageFileRepository
            .getTempImageFile()
            .apply {
                result?.run {
                    tempImageFile = this
                    view.takePicture(this)
                }
                exception?.run {
                    view.showError(this)
                    Logger.e(TAG, exception!!.localizedMessage, exception)
                }
            }
    }

    override fun onGalleryPermissionGranted(isGranted: Boolean) {
        if (!isGranted) return
        view.checkGallery()
    }

    override fun hideAdvertPreview() {
        // Repeated calls do nothing once the preview is hidden; the flag is reset even when there
        // is no advert data.
        if (!isAdvertPreviewAvailable) return
        conversationSource.advertData?.run { view.hideAdvertisementPreview() }
        isAdvertPreviewAvailable = false
    }

    override fun onMessageTextChanged(text: String) {
        handleInputButtonsVisibility(text)
    }

    override fun getMessageReceiver(): MessageReceiver {
        val existingAdvertId = conversationSource.advertData?.advertId
        val currentAdvertConversationId = conversation?.id
        val conversationSourceId = conversationSource.conversationId

        // Branch order matters: the advert id is the target only until the first message is sent,
        // then the conversation id wins, and the source's conversation id is the fallback.
        return when {
            (existingAdvertId != null) && !isFirstMessageSent -> {
                MessageReceiver(existingAdvertId, MessageDestination.ToAdvert)
            }
            (currentAdvertConversationId != null) -> {
                MessageReceiver(currentAdvertConversationId, MessageDestination.ToConversation)
            }
            else -> {
                MessageReceiver(conversationSourceId, MessageDestination.ToConversation)
            }
        }
    }

    override fun getMessageRequestAnalyticsData(): MessageQueueRequestAnalyticsData {
        // The first flag is true when an advert preview is shown or an own advert is being
        // attached.
        return MessageQueueRequestAnalyticsData(
            isAdvertPreviewAvailable || isAdvertAttaching(),
            isOwnAdvert(),
            isAdvertPreviewAvailable,
            conversationSource.advertSource,
            conversationSource.messageSource,
            conversationSource.advertData,
            conversationSource.advertTypeInAdvertList,
            conversation?.type
        )
    }

    override fun onFileUploadFailed(exception: Exception) {
        // Server errors are always reported to the callback; other errors reach the view and
        // callback only when shouldShowError allows it.
        when (exception) {
            is ServerResponseException -> {
                handleServerException(exception)
                conversationCallback.onSendError(getErrorMessage(exception))
            }
            else -> {
                if (shouldShowError(exception)) {
                    view.showError(exception)
                    conversationCallback.onSendError(resourceManager.getString(R.string.no_connection))
                }
            }
        }

        // Runs for every failure type, so input controls always follow the current permissions
        // after a failed upload.
        handleConversationPermission(conversation?.conversationPermission)
    }

    override fun onFileSelected(size: Long, mimeType: String, path: String, fileName: String) {
        // Set before validation, so it stays true even when the file is rejected below.
        onFileSelection = true
        // Checks run in order (connection, format, size), and only the first failure is shown.
        if (!connectionStatusProvider.isInternetConnectionAvailable()) {
            view.showError(R.string.no_connection)
            return
        }
        if (!fileValidationUseCase.isValidFormat(mimeType)) {
            view.showError(R.string.error_not_valid_file_message_format)
            return
        }
        if (!fileValidationUseCase.isValidSize(size)) {
            view.showError(R.string.error_not_valid_file_message_size)
            return
        }
        // The presenter is passed as the callback, so copy results come back through its handler
        // methods.
        launch(ioContext) { fileMessageCopyUseCase.execute(fileName, path, mimeType, this@ConversationPresenter) }
    }

    override fun onLocalAudioSendSuccess(conversationId: Long, audioFile: AudioFile) {
       launch {
           val sendAudioUpdate = messageListController.getSendAudioUpdate(audioFile)
           updateMessages(sendAudioUpdate.updatedMessages, scrollToBottom = true)
       }
    }

    override fun onAttachClicked() {
        view.showAttachDialog(
            AttachConfigData(
                attachImageState = getAttachImageState(),
                attachLocationState = getAttachLocationState(),
                attachAdvertState = getAttachAdvertState(),
                isSharingDocumentAvailable = conversation?.conversationPermission?.sendDocument ?: false,
                isAttachReportAvailable = isAttachReportVisible()
            )
        )
    }

    override fun onAdvertAttach(advert: OwnAdvertData, inputText: String) {
        attachingAdvert = advert
        handleInputButtonsVisibility(inputText)
        view.showOwnAdvertPreview(advert)
    }

    override fun onOwnAdvertPreviewClose(inputText: String) {
        hideAttachingAdvert(inputText)
    }

    override fun onLocationAttach(geoPoint: GeoPoint) {
        launch {
            messageListController.getSendLocationUpdate(geoPoint, getMessageReceiver()).run {
                sendMessage(localServerMessage, outgoingMessage)
                updateMessages(updatedMessages, scrollToBottom = true)
            }
        }
    }

    override fun onAttachImageClick() {
        when {
            // The disabled message appears inside the dialog, which stays open.
            !isAttachImageEnabled() -> view.showImageSendDisabledMessageInDialog()
            else -> onImageSelectClicked()
        }
    }

    override fun onAttachAdvertClick() {
        view.hideAttachDialog()
        view.openOwnAdvertList()
    }

    override fun onAttachLocationClick() {
        when {
            !isAttachLocationEnabled() -> view.showLocationSendDisabledMessageInDialog()
            else -> {
                view.hideAttachDialog()
                view.openAttachLocation()
            }
        }
    }

    override fun onAttachFileClick() {
        view.hideAttachDialog()
        view.openFileStorage()
    }

    override fun onAttachReportClick() {
        // The dialog closes before the connection check, so it is gone even when offline.
        view.hideAttachDialog()

        if (!connectionStatusProvider.isInternetConnectionAvailable()) {
            view.showError(R.string.no_connection)
            return
        }

        launch {
            // The report is built on ioContext; a null report file shows a send error instead of
            // sending.
            withContext(ioContext) {
                buildReport()
            }.run {
                val file = reportFileController.getReportFile(this)

                if (file == null) {
                    view.showError(R.string.fragment_dialog_conversation_app_report_send_error)
                } else {
                    sendFile(file.name, file.path)
                }
            }
        }
    }

    override fun onInstanceStateRestored() {
        view.getActionButtonCallbacks().onCallbackRestored()
    }
}
