/*
 * Acts as a do-nothing ConversationContract.View. Every Unit-returning method discards its
 * arguments, and the few that return a value give fixed answers: false for a restored scroll
 * position, true for finishing, an empty title and an action-button callback that ignores clicks.
 * A presenter can keep calling through it between detach and the next attach without null checks.
 * The answers it gets steer it away from work that needs a live screen. Being an object, it is one
 * shared instance and holds no state.
 */
package kz.albevo.message.conversation.presentation

import java.io.File
import kz.albevo.imageviewer.presentation.model.Image
import kz.albevo.location.domain.model.GeoPoint
import kz.albevo.message.common.domain.model.ToastDuration
import kz.albevo.message.conversation.attach.advert.domain.model.OwnAdvertData
import kz.albevo.message.conversation.attach.presentation.model.AttachConfigData
import kz.albevo.message.conversation.messages_list.domain.model.MessageData
import kz.albevo.message.conversation.presentation.model.AdvertParameters
import kz.albevo.message.conversation.presentation.model.AttachImageState
import kz.albevo.message.conversation.presentation.model.InputButtonsVisibility
import kz.albevo.message.conversation.presentation.model.SendMessageDelegateData
import kz.albevo.message.conversations.presentation.callback.ActionButtonCallback
import kz.albevo.message.data.BlockState
import kz.albevo.message.domain.model.message.ConversationStyle
import kz.albevo.message.domain.model.message.MessageType
import kz.albevo.message.conversation.messages_list.domain.model.MessageComponentData

/**
 * Stands in for the view while none is attached, so the presenter never holds a finished screen.
 */
internal object EmptyConversationView : ConversationContract.View {

    override fun closeConversation() = Unit

    /**
     * Messages sent here are dropped, and nothing stores them for a later view, so they must be
     * sent again once a real view attaches.
     */
    override fun showMessages(messagesDataList: List<MessageData>, hasConversation: Boolean) = Unit

    override fun scrollToFirstUnreadMessage(position: Int) = Unit

    override fun updateOnlineStatus(isOnline: Boolean) = Unit

    override fun scrollToLastPosition(isSmooth: Boolean) = Unit

    /**
     * False tells a caller that no scroll position was restored.
     */
    override fun hasRestoredScrollPosition(): Boolean = false

    /**
     * Errors of all three showError overloads vanish here, with no dialog, toast or log.
     */
    override fun showError(throwable: Throwable) = Unit

    override fun showLoader(loaderPosition: Int) = Unit

    override fun hideLoader(loaderPosition: Int) = Unit

    override fun showToast(stringRes: Int, duration: ToastDuration) = Unit

    override fun showTitle(title: CharSequence) = Unit

    override fun updateBlockState(blockState: BlockState) = Unit

    override fun hideTextInput() = Unit

    override fun showTextInput() = Unit

    override fun clearInput() = Unit

    override fun setButtonsVisibility(buttonsVisibility: InputButtonsVisibility) = Unit

    override fun showAttachButton() = Unit

    override fun hideAttachButton() = Unit

    override fun hideAdvertisementPreview() = Unit

    override fun showSendingLoader() = Unit

    override fun openLocation(geoPoint: GeoPoint) = Unit

    override fun showLocationSendDisabledMessageInDialog() = Unit

    override fun stopLoading() = Unit

    override fun showEmptyConversation() = Unit

    override fun showError(stringRes: Int) = Unit

    override fun showError(message: String) = Unit

    override fun showAdvertisement(advertParameters: AdvertParameters) = Unit

    override fun showAdvertisementPreview(sendMessageDelegateData: SendMessageDelegateData) = Unit

    override fun showBlockUserConfirmation() = Unit

    override fun showReportUserConfirmation() = Unit

    override fun showBlockUserFailedMessage() = Unit

    override fun hideBlockUserConfirmation() = Unit

    override fun hideReportUserConfirmation() = Unit

    override fun updateMenu(isBot: Boolean) = Unit

    override fun showDeleteConversationConfirmation() = Unit

    override fun hideDeleteConversationConfirmation() = Unit

    override fun hideUserIsNotPartOfConversationError() = Unit

    override fun showUserIsNotPartOfConversationError() = Unit

    override fun showProgressBar() = Unit

    override fun hideProgressBar() = Unit

    override fun showLocalMessageActionsDialog(messageLocalId: String, messageType: MessageType, showRetryAction: Boolean) = Unit

    /**
     * True reports the screen as finishing, so any caller that checks this before touching the
     * view stops there.
     */
    override fun isActivityFinishing(): Boolean = true

    override fun toggleUnknownSenderDialogView(isVisible: Boolean) = Unit

    override fun openUrl(url: String) = Unit

    override fun showImage(image: Image) = Unit

    override fun enableImageSend() = Unit

    override fun disableImageSend() = Unit

    override fun hideImageSendFeature() = Unit

    override fun startImageUploadProgress() = Unit

    override fun stopImageUploadProgress() = Unit

    override fun showImageSendDisabledMessageInDialog() = Unit

    /**
     * No tooltip appears for any AttachImageState, so no onShown-style follow-up will reach the
     * presenter.
     */
    override fun showImageSendDisabledMessage(attachImageState: AttachImageState) = Unit

    override fun hideImageSendDisabledMessage() = Unit

    override fun showImageSourceSelection() = Unit

    override fun hideImageSourceSelection() = Unit

    /**
     * No permission dialog opens, so no permission result will follow any of the ask methods.
     */
    override fun askCameraPermissions() = Unit

    override fun askGalleryPermission() = Unit

    override fun askStorageReadPermission() = Unit

    /**
     * The given file is neither written nor deleted.
     */
    override fun takePicture(tempImageFile: File) = Unit

    override fun checkGallery() = Unit

    /**
     * No call dialog appears, and the phone numbers are not kept.
     */
    override fun showCallDialog(phoneNumbers: List<String>, threadId: String?, advertId: Long?) = Unit

    override fun showAttachDialog(attachConfigData: AttachConfigData) = Unit

    override fun hideAttachDialog() = Unit

    override fun onAttachImageClick() = Unit

    override fun onAttachAdvertClick() = Unit

    override fun onAttachFileClick() = Unit

    override fun onAttachLocationClick() = Unit

    override fun onAttachReportClick() = Unit

    override fun openOwnAdvertList() = Unit

    override fun showOwnAdvertPreview(advert: OwnAdvertData) = Unit

    override fun hideOwnAdvertPreview() = Unit

    override fun openAttachLocation() = Unit

    override fun openFileStorage() = Unit

    /**
     * Returns the shared no-op callback rather than null, so callers can invoke it without a
     * check.
     */
    override fun getActionButtonCallbacks(): ActionButtonCallback = EmptyActionButtonCallback

    override fun setConversationStyle(conversationStyle: ConversationStyle) = Unit

    override fun onMessageRead() = Unit

    /**
     * Gives an empty title, not null, so callers can use it without a check.
     */
    override fun getConversationTitle(): String = ""

    override fun showDocument(documentUrl: String, documentName: String, createdAt: String) = Unit

    override fun showDocumentViaUrl(documentUrl: String) = Unit

    override fun showFaqView() = Unit

    override fun hideFaqView() = Unit

    override fun openFaqScreen(supportGuideLink: String) = Unit


    /**
     * This type is private, so it can only be reached through getActionButtonCallbacks.
     */
    private object EmptyActionButtonCallback : ActionButtonCallback {

        /**
         * Returns at once without calling callClickListener, so a click never leads to a call
         * dialog.
         */
        override suspend fun onActionButtonClicked(
            messageComponentData: MessageComponentData.ActionButton,
            callClickListener: (phoneNumbers: List<String>, advertId: Long, analyticsKey: String) -> Unit
        ) = Unit
    }
}
