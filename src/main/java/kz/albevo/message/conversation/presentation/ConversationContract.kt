/*
 * Declares both sides of the conversation screen. The View side holds the commands the presenter
 * issues: showing messages and loaders, opening dialogs, asking permissions, starting pickers and
 * opening other screens. The Presenter side holds the user and system events the screen reports
 * back. Presenter state is exchanged as a ConversationMemento. Two narrow presenter interfaces
 * expose only what the audio recording part and the image upload progress need.
 */
package kz.albevo.message.conversation.presentation

import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import java.io.File
import kz.albevo.imagesourceselection.domain.model.ImageSource
import kz.albevo.imageviewer.presentation.model.Image
import kz.albevo.location.domain.model.GeoPoint
import kz.albevo.message.common.domain.model.ToastDuration
import kz.albevo.message.conversation.attach.advert.domain.model.OwnAdvertData
import kz.albevo.message.conversation.attach.presentation.model.AttachConfigData
import kz.albevo.message.conversation.audiorecord.domain.model.AudioFile
import kz.albevo.message.conversation.messages_list.domain.model.MessageComponentData
import kz.albevo.message.conversation.messages_list.domain.model.MessageData
import kz.albevo.message.conversation.presentation.model.AdvertParameters
import kz.albevo.message.conversation.presentation.model.AttachImageState
import kz.albevo.message.conversation.presentation.model.BlockButton
import kz.albevo.message.conversation.presentation.model.ConversationMemento
import kz.albevo.message.conversation.presentation.model.InputButtonsVisibility
import kz.albevo.message.conversation.presentation.model.MessageComponentPositionData
import kz.albevo.message.conversation.presentation.model.SendMessageDelegateData
import kz.albevo.message.conversations.presentation.callback.ActionButtonCallback
import kz.albevo.message.data.BlockState
import kz.albevo.message.domain.model.MessageReceiver
import kz.albevo.message.domain.model.message.ConversationStyle
import kz.albevo.message.domain.model.message.MessageQueueRequestAnalyticsData
import kz.albevo.message.domain.model.message.MessageType

/**
 * Pairs the conversation screen and its presenter. The presenter gets its view and lifecycle
 * through attach calls.
 */
interface ConversationContract {

    /**
     * Many commands come in show and hide pairs: loader, progress bar, confirmations, FAQ view,
     * image source selection and attach dialog. A shown state is ended by calling its matching
     * hide.
     */
    interface View {

        fun closeConversation()

        /**
         * hasConversation corresponds to AddMessageUpdateData.hasConversation in
         * ConversationMessageListController, which is true when any message in the list is not a
         * system message.
         */
        fun showMessages(messagesDataList: List<MessageData>, hasConversation: Boolean)

        fun scrollToFirstUnreadMessage(position: Int)

        fun updateOnlineStatus(isOnline: Boolean)

        fun scrollToLastPosition(isSmooth: Boolean)

        fun hasRestoredScrollPosition(): Boolean

        /**
         * showError has three overloads, taking a Throwable, a string resource or a plain message,
         * so callers pass whatever form the error already has.
         */
        fun showError(throwable: Throwable)

        /**
         * showLoader and hideLoader take the same loaderPosition, so a loader shown at one
         * position is hidden by passing that position again.
         */
        fun showLoader(loaderPosition: Int)

        fun hideLoader(loaderPosition: Int)

        fun showToast(@StringRes stringRes: Int, duration: ToastDuration)

        fun showTitle(title: CharSequence)

        fun updateBlockState(blockState: BlockState)

        fun hideTextInput()

        fun showTextInput()

        fun clearInput()

        fun setButtonsVisibility(buttonsVisibility: InputButtonsVisibility)

        fun showAttachButton()

        fun hideAttachButton()

        fun hideAdvertisementPreview()

        fun showSendingLoader()

        fun openLocation(geoPoint: GeoPoint)

        fun showLocationSendDisabledMessageInDialog()

        fun stopLoading()

        fun showEmptyConversation()

        fun showError(@StringRes stringRes: Int)

        fun showError(message: String)

        fun showAdvertisement(advertParameters: AdvertParameters)

        fun showAdvertisementPreview(sendMessageDelegateData: SendMessageDelegateData)

        /**
         * Block, report and delete confirmations each have a hide counterpart. This matches the
         * DialogInterface that ConversationAlertDialogRouter returns so the screen can dismiss it.
         */
        fun showBlockUserConfirmation()

        fun showReportUserConfirmation()

        /**
         * This interface gives the failed-to-block dialog no hide counterpart.
         */
        fun showBlockUserFailedMessage()

        fun hideBlockUserConfirmation()

        fun hideReportUserConfirmation()

        fun updateMenu(isBot: Boolean)

        fun showDeleteConversationConfirmation()

        fun hideDeleteConversationConfirmation()

        fun hideUserIsNotPartOfConversationError()

        fun showUserIsNotPartOfConversationError()

        fun showProgressBar()

        fun hideProgressBar()

        /**
         * showRetryAction feeds the router's shouldShowRetryButton, which chooses between retry
         * plus delete and delete only.
         */
        fun showLocalMessageActionsDialog(messageLocalId: String, messageType: MessageType, showRetryAction: Boolean)

        fun isActivityFinishing(): Boolean

        fun toggleUnknownSenderDialogView(isVisible: Boolean)

        fun openUrl(url: String)

        fun showImage(image: Image)

        fun enableImageSend()

        fun disableImageSend()

        fun hideImageSendFeature()

        fun startImageUploadProgress()

        fun stopImageUploadProgress()

        fun showImageSendDisabledMessageInDialog()

        fun showImageSendDisabledMessage(attachImageState: AttachImageState)

        fun hideImageSendDisabledMessage()

        fun showImageSourceSelection()

        fun hideImageSourceSelection()

        fun askCameraPermissions()

        fun askGalleryPermission()

        fun askStorageReadPermission()

        fun takePicture(tempImageFile: File)

        fun checkGallery()

        /**
         * threadId and advertId are nullable, so a call dialog may arrive with neither.
         */
        fun showCallDialog(phoneNumbers: List<String>, threadId: String?, advertId: Long?)

        fun showAttachDialog(attachConfigData: AttachConfigData)

        fun hideAttachDialog()

        /**
         * These attach callbacks exist on both View and Presenter with matching names, so one
         * attach choice can pass through both sides.
         */
        fun onAttachImageClick()

        fun onAttachAdvertClick()

        fun onAttachFileClick()

        fun onAttachLocationClick()

        fun onAttachReportClick()

        fun openOwnAdvertList()

        fun showOwnAdvertPreview(advert: OwnAdvertData)

        fun hideOwnAdvertPreview()

        fun openAttachLocation()

        fun openFileStorage()

        fun getActionButtonCallbacks(): ActionButtonCallback

        fun setConversationStyle(conversationStyle: ConversationStyle)

        fun onMessageRead()

        fun getConversationTitle(): String

        fun showDocument(documentUrl: String, documentName: String, createdAt: String)

        fun showDocumentViaUrl(documentUrl: String)

        fun showFaqView()

        fun hideFaqView()

        fun openFaqScreen(supportGuideLink: String)
    }

    interface Presenter {

        /**
         * attachView, attachLifecycle and detachView bound the period in which the presenter may
         * call the View methods above.
         */
        fun attachView(view: ConversationContract.View)

        fun detachView()

        fun attachLifecycle(lifecycle: Lifecycle)

        /**
         * getState and setState exchange a ConversationMemento, the single object in which the
         * presenter's state is saved and restored.
         */
        fun getState(): ConversationMemento

        fun setState(memento: ConversationMemento)

        fun onRepeatLoadingClicked()

        fun onDeleteConversationConfirmed()

        fun onSendMessageClicked(message: String)

        fun onKeyboardVisibilityChanged(isVisible: Boolean)

        fun onAdvertPreviewCloseClicked()

        fun onConversationNotFound(errorCode: Int)

        fun onUserAcknowledgedThatNotPartOfConversation()

        /**
         * Receives the entry picked in the local message actions dialog, Retry or Delete, each
         * carrying the message's local id and type.
         */
        fun onLocalMessageActionDialogItemSelected(messageActionsDialogResult: MessageActionsDialogResult)

        fun onDeleteConversationClicked()

        fun onDeleteConversationCancelled()

        fun onBlockUserClicked(blockButton: BlockButton)

        fun onReportUserClicked()

        fun onSendMessageButtonClicked()

        fun onBlockUserRetryClicked()

        fun onBlockUserConfirmed()

        fun onBlockUserCancelled()

        fun onReportUserConfirmed()

        fun onReportUserCancelled()

        fun onImageSelectClicked()

        fun onImageSourceSelected(imageSource: ImageSource)

        fun onImageCaptured()

        fun onImageSelected(path: String)

        fun onImageUploadCancelClicked()

        /**
         * Both permission callbacks carry the grant result, so a denial also arrives here and not
         * only a success.
         */
        fun onCameraPermissionsGranted(isGranted: Boolean)

        fun onGalleryPermissionGranted(isGranted: Boolean)

        fun hideAdvertPreview()

        fun onMessageTextChanged(text: String)

        fun getMessageReceiver(): MessageReceiver

        fun getMessageRequestAnalyticsData(): MessageQueueRequestAnalyticsData

        fun onFileUploadFailed(exception: Exception)

        fun onFileSelected(sizeMb: Long, fileType: String, filePath: String, fileName: String)

        fun onLocalAudioSendSuccess(conversationId: Long, audioFile: AudioFile)

        fun onAttachClicked()

        fun onAdvertAttach(advert: OwnAdvertData, inputText: String)

        fun onOwnAdvertPreviewClose(inputText: String)

        fun onLocationAttach(geoPoint: GeoPoint)

        fun onAttachImageClick()

        fun onAttachAdvertClick()

        fun onAttachLocationClick()

        fun onAttachFileClick()

        fun onAttachReportClick()

        fun onInstanceStateRestored()

        fun onUpdateUserCache()

        fun onNeedToLoadMoreMessages()

        /**
         * isPending and hasError match the pending and error flags on local ServerMessage entries,
         * which decide whether the actions dialog offers retry.
         */
        fun onMessageComponentLongClick(messageLocalId: String, messageType: MessageType, isPending: Boolean, hasError: Boolean)

        fun onMessageComponentClicked(messageComponentData: MessageComponentData, position: Int)

        fun onMessageComponentShown(messageComponentPositionData: MessageComponentPositionData)

        fun onCallClicked(phones: List<String>, advertId: Long?, location: String?)

        /**
         * Unlike most presenter methods, this one takes a Context from the caller.
         */
        fun onRatingClicked(ratingUrl: String, context: Context)

        fun onFaqClicked()

        fun onActivityFinish()

        fun onFileCopiedToInternalMemory(fileName: String, path: String, mimeType: String)

        fun onFileCopyFailed()

        fun onImageSendDisabledMessageHidden()

        fun onImageSendDisabledMessageShown()

        fun shouldShowOnlineStatus(): Boolean
    }
    /**
     * What the voice-recording part of the screen needs from the conversation to send a recording.
     */
    interface AudioDelegatePresenter {

        /**
         * A property rather than a method, so the implementer must be able to give the receiver id
         * whenever it is read.
         */
        val messageReceiverId: Long

        /**
         * These three members repeat Presenter's signatures exactly, so one presenter class can
         * implement both interfaces without extra methods.
         */
        fun getMessageReceiver(): MessageReceiver

        fun getMessageRequestAnalyticsData(): MessageQueueRequestAnalyticsData

        fun onLocalAudioSendSuccess(conversationId: Long, audioFile: AudioFile)
    }

    /**
     * What the photo upload progress needs: its cancel tap.
     */
    interface ImageSenderPresenter {

        /**
         * Same signature as Presenter.onImageUploadCancelClicked, so the full presenter satisfies
         * this interface as well.
         */
        fun onImageUploadCancelClicked()
    }
}
