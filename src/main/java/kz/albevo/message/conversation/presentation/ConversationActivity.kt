/*
 * Runs one chat screen as the passive view of an MVP pair. onCreate reads intent extras into a
 * ConversationSource and asks the Koin scope for a presenter built from it. It then binds the
 * views and helper delegates, which all call that presenter, so initPresenter must succeed first;
 * if it cannot, the activity finishes before any view is bound. After that, the presenter drives
 * the screen through the View callbacks below, and clicks, keyboard changes and results from
 * launched screens flow back to it. Open dialogs, the presenter memento and the list scroll
 * position go into the saved-state bundle and are replayed in onRestoreInstanceState.
 */
package kz.albevo.message.conversation.presentation

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView

import java.io.File

import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.authentication.domain.EmptyUpdateUserCacheListener
import kz.albevo.authentication.domain.UpdateUserCacheDelegate
import kz.albevo.authentication.domain.UpdateUserCacheListener
import kz.albevo.fraud.presentation.FraudMessageBottomSheetDialogRouter
import kz.albevo.fraud.presentation.model.FraudMessageDialogSourceScreen
import kz.albevo.imagesourceselection.presentation.ImageSourceSelectListener
import kz.albevo.imagesourceselection.presentation.ImageSourceSelectionDialogFragment
import kz.albevo.imagesourceselection.presentation.ImageSourceSelectionRouter
import kz.albevo.imageviewer.presentation.ImageViewerRouter
import kz.albevo.imageviewer.presentation.model.Image
import kz.albevo.location.domain.model.GeoPoint
import kz.albevo.location.presentation.LocationRouter
import kz.albevo.map.presentation.MapFramework
import kz.albevo.map.presentation.MapLifecycleObserver
import kz.albevo.message.R
import kz.albevo.message.common.presentation.base.mvp.view.LoadableView
import kz.albevo.message.common.domain.model.ToastDuration
import kz.albevo.message.common.presentation.BitmapUtils
import kz.albevo.message.conversation.attach.advert.domain.model.OwnAdvertData
import kz.albevo.message.conversation.attach.dialog.presentatation.AttachDialogFragment
import kz.albevo.message.conversation.attach.dialog.presentatation.AttachDialogRouter
import kz.albevo.message.conversation.attach.dialog.presentatation.AttachDialogTooltipListener
import kz.albevo.message.conversation.attach.presentation.AttachRouter
import kz.albevo.message.conversation.attach.presentation.model.AttachConfigData
import kz.albevo.message.conversation.audiorecord.presentation.AudioRecordPresenter
import kz.albevo.message.conversation.domain.ConversationCallback
import kz.albevo.message.conversation.domain.model.ConversationAdvertData
import kz.albevo.message.conversation.domain.model.MessageSource
import kz.albevo.message.conversation.messages_list.domain.model.MessageData
import kz.albevo.message.conversation.messages_list.presentation.MessageItemListeners
import kz.albevo.message.conversation.messages_list.presentation.MessagesListView
import kz.albevo.message.conversation.presentation.callback.MessageReadListener
import kz.albevo.message.conversation.presentation.file.FileDownloaderFacade
import kz.albevo.message.conversation.presentation.file.FileIntentParser
import kz.albevo.message.conversation.presentation.file.FileViewerWebRouter
import kz.albevo.message.conversation.presentation.model.AdvertParameters
import kz.albevo.message.conversation.presentation.model.AttachImageState
import kz.albevo.message.conversation.presentation.model.BlockButton
import kz.albevo.message.conversation.presentation.model.ConversationMemento
import kz.albevo.message.conversation.presentation.model.ConversationSource
import kz.albevo.message.conversation.presentation.model.InputButtonsVisibility
import kz.albevo.message.conversation.presentation.model.SendMessageDelegateData
import kz.albevo.message.conversations.presentation.callback.ActionButtonCallback
import kz.albevo.message.data.BlockState
import kz.albevo.message.domain.MessagePhotoPlaceHolderFactory
import kz.albevo.message.domain.model.Conversation
import kz.albevo.message.domain.model.message.ConversationStyle
import kz.albevo.message.domain.model.message.MessageType
import kz.albevo.message.extension.getViewSafely
import kz.albevo.message.extension.toAndroidToastDuration
import kz.albevo.message.extension.toAndroidVisibility
import kz.albevo.message.navigation.presentation.MessageNavigationCallback
import kz.albevo.photopicker.domain.model.PhotoPickerConfig
import kz.albevo.photopicker.domain.model.PhotoPickerImageSource
import kz.albevo.photopicker.presentation.PhotoPickerFragment
import kz.albevo.photopicker.presentation.PhotoPickerListener
import kz.albevo.photopicker.presentation.PickerAbilityViewModel
import kz.albevo.photopicker.presentation.model.PickerAbilityNavigation
import kz.albevo.photopicker.presentation.router.ExternalChoosePhotoRouter
import kz.albevo.photopicker.presentation.router.PhotoPickerRouter
import kz.albevo.photopickerv2.domain.PhotoPickerExperiment
import kz.albevo.photopickerv2.presentation.tabs.PhotoPickerTabsRouter
import kz.albevo.sdk.imageload.ImageLoadManager
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.extension.hideKeyboard
import kz.albevo.sdk.util.extension.registerOnActivityBackPressed
import kz.albevo.sdk.util.extension.registerStartActivityForResult
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.hide
import kz.albevo.sdk.util.extension.view.show
import kz.albevo.sdk.util.extension.view.showKeyboard
import kz.albevo.sdk.util.extension.view.hideKeyboard as hideViewKeyboard
import kz.albevo.sdk.util.kotlin.DefaultKeyboardVisibilityChangeManager
import kz.albevo.sdk.util.kotlin.KeyboardVisibilityChangeListener
import kz.albevo.sdk.util.kotlin.KeyboardVisibilityChangeManager
import kz.albevo.sdk.util.locale.presentation.LocalizedActivity

import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

/**
 * Log tag used only by handleException.
 */
private val TAG = ConversationActivity::class.java.simpleName

/**
 * Задержка перед открытием клавиатуры.
 */
private const val KEYBOARD_OPEN_DELAY = 300L

/**
 * These key strings match the literals written in onSaveInstanceState and read back in
 * onRestoreInstanceState.
 */
private const val CONFIRM_DELETE_DIALOG_SHOWN_KEY = "confirm_delete_dialog_shown"
private const val BLOCK_USER_DIALOG_SHOWN_KEY = "block_user_dialog_shown"
private const val REPORT_USER_DIALOG_SHOWN_KEY = "report_user_dialog_shown"
private const val MESSAGES_LIST_SCROLL_POSITION_KEY = "messages_list_scroll_position"
private const val CONVERSATION_MEMENTO_KEY = "conversation_memento"
private const val PREVIEW_SHOWN_KEY = "preview_shown_key"
private const val PARTICIPANT_DIALOG_SHOWN_KEY = "participant_dialog_shown"
private const val NO_RESTORED_SCROLL_POSITION = -1

/**
 * Fragment tags. The same strings are used as literals when the dialogs are shown and when they
 * are looked up again with findFragmentByTag.
 */
private const val ATTACH_DIALOG_TAG = "attach_dialog"
private const val IMAGE_SOURCE_SELECTION_TAG = "image_source_selection"
private const val CALL_DIALOG_TAG = "call_dialog"

/**
 * Serves several roles at once: the presenter's View, a LoadableView passed to
 * FileDownloaderFacade, the click listener for the buttons wired in initViews, the back-stack
 * listener feeding the audio delegate, the keyboard listener, the photo picker listener and the
 * toolbar listener.
 */
class ConversationActivity :
    LocalizedActivity(),
    ConversationContract.View,
    LoadableView,
    SendMessageDelegate.OnSendMessageUiChangeListener,
    View.OnClickListener,
    FragmentManager.OnBackStackChangedListener,
    KeyboardVisibilityChangeListener,
    PhotoPickerListener,
    ConversationToolbarListener {

    private val mapFramework: MapFramework by inject()
    private val updateUserCacheDelegate by inject<UpdateUserCacheDelegate>()
    private val photoPlaceHolderFactory: MessagePhotoPlaceHolderFactory by inject()
    private val messageNavigationCallback: MessageNavigationCallback by inject()
    private val conversationCallback: ConversationCallback by inject()
    /**
     * FileProvider authority string resolved under the "file_provider_authorities" qualifier; it
     * is only passed on when building the camera intent in takePicture.
     */
    private val fileProviderAuthorities: String by inject(named("file_provider_authorities"))
    /**
     * Resolved lazily with this activity as both Koin parameters, and returned unchanged by
     * getActionButtonCallbacks.
     */
    private val buttonCallbacks: ActionButtonCallback by inject(named("action_button")) { parametersOf(this, this) }
    /**
     * State-aware view model; its navigationLiveData decides whether checkGallery opens the in-app
     * picker or the system chooser.
     */
    private val pickerAbilityViewModel: PickerAbilityViewModel by stateViewModel()

    private val fileIntentParser: FileIntentParser by inject()
    private val tooltipHelper: ConversationTooltipHelper by inject()
    private val implicitIntentLauncher: ConversationImplicitIntentLauncher by inject()
    private val attachRouter: AttachRouter by inject()
    private val imageViewerRouter: ImageViewerRouter by inject()
    private val fileViewerWebRouter: FileViewerWebRouter by inject()
    private val photoPickerRouter: PhotoPickerRouter by inject()
    private val photoPickerTabsRouter: PhotoPickerTabsRouter by inject()
    private val photoPickerExperiment: PhotoPickerExperiment by inject()
    private val externalChoosePhotoRouter: ExternalChoosePhotoRouter by inject()
    private val locationRouter: LocationRouter by inject()
    private val imageSourceSelectionRouter: ImageSourceSelectionRouter by inject()
    private val attachDialogRouter: AttachDialogRouter by inject()
    private val alertDialogRouter: ConversationAlertDialogRouter by inject()
    private val permissionRouter: ConversationPermissionRouter by inject()
    private val messageReadListener: MessageReadListener by inject()
    /**
     * Built lazily on first showCallDialog instead of being injected.
     */
    private val callDialogRouter: FraudMessageBottomSheetDialogRouter by lazy { FraudMessageBottomSheetDialogRouter() }

    /**
     * Launchers are created as property initializers, so they are registered during construction,
     * before onCreate runs. Their callbacks touch presenter and inputTextView only when a result
     * arrives, after onCreate has initialized them.
     */
    private val ownAdvertListLauncher: ActivityResultLauncher<Intent> = initOwnAdvertListLauncher()
    private val takePictureLauncher: ActivityResultLauncher<Intent> = initTakePictureLauncher()
    private val openWithDialogLauncher: ActivityResultLauncher<Intent> = initOpenWithDialogLauncher()
    private val attachLocationLauncher: ActivityResultLauncher<Intent> = initAttachLocationLauncher()
    private val openFileStorageLauncher: ActivityResultLauncher<Intent> = initOpenFileStorageLauncher()

    /**
     * Gets a listener in onResume and loses it in onPause, so keyboard callbacks only arrive while
     * the screen is resumed.
     */
    private val keyboardVisibilityChangeManager: KeyboardVisibilityChangeManager = DefaultKeyboardVisibilityChangeManager()

    /**
     * Single container used for the gallery fragment, the image viewer and getCurrentFragment, so
     * back handling always inspects the fragment on top of it.
     */
    private val contentContainerResId: Int = R.id.activity_conversation_container

    private lateinit var imageLoadManager: ImageLoaderRequestFactory
    private lateinit var rootView: View
    private lateinit var faqView: View
    private lateinit var toolbar: ConversationToolbar
    private lateinit var messagesListView: MessagesListView
    private lateinit var messageDelegate: SendMessageDelegate
    private lateinit var presenter: ConversationContract.Presenter
    private lateinit var photoUploadDelegate: PhotoUploadViewDelegate
    private lateinit var audioRecordDelegate: AudioRecordPresenter
    private lateinit var emptyView: View
    private lateinit var selectImageButton: ImageView
    private lateinit var attachButton: View
    private lateinit var selectImageLayout: View
    private lateinit var sendButton: View
    private lateinit var audioRecordButton: View
    private lateinit var inputTextView: EditText
    private lateinit var progressBar: View
    private lateinit var topProgressBar: View
    private lateinit var noConnectionRepeatButton: View
    /**
     * A non-null field means that dialog is showing. The hide methods null it again, and
     * onSaveInstanceState stores the first four as booleans so they can be reopened after
     * recreation.
     */
    private var blockUserDialog: DialogInterface? = null
    private var reportUserDialog: DialogInterface? = null
    private var deleteConfirmDialog: DialogInterface? = null
    private var notParticipantDialog: DialogInterface? = null
    private var localMessageActionDialog: DialogInterface? = null

    private lateinit var inputHolder: View
    private lateinit var unknownSenderDialogBlockButton: View
    private lateinit var unknownSenderDialogReplyButton: View
    /**
     * These four flags feed updateToolbar. They start false, so the menu stays hidden until
     * showMessages reports an existing conversation.
     */
    private var isUnknownSenderDialogVisible = false
    private var isBotConversation = false
    private var shouldShowMenu = false
    private var isConversationBlocked = false

    /**
     * Scroll position read from a saved state. It is applied once by restoreScrollPosition and
     * then reset to NO_POSITION.
     */
    private var restoredMessagesListScrollPosition = RecyclerView.NO_POSITION

    /**
     * The order of steps matters. The presenter must exist before the views and delegates, because
     * they capture it or cast it. The result defaults to OK, and the screen title is set after the
     * toolbar has been bound.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_conversation)
        // initPresenter returns null only when the "message_source_key" extra is missing. The
        // screen then closes and the navigation callback is told, and the early return leaves
        // presenter uninitialized, which onDestroy checks for.
        if (initPresenter() == null) {
            finish()
            messageNavigationCallback.onBackPressed(this)
            return
        }
        imageLoadManager = ImageLoadManager.with(this)
        initViews()
        initMessageSendDelegate()
        initPhotoUploadDelegate()
        initAudioRecordDelegate()
        initMapFramework()
        setPrefilledInputTextIfNeeded()

        // Default result for the caller; hideUserIsNotPartOfConversationError replaces it with
        // RESULT_CANCELED.
        setResult(Activity.RESULT_OK)

        supportFragmentManager.addOnBackStackChangedListener(this)
        // The presenter must also implement UpdateUserCacheListener, or this cast throws.
        // onDestroy swaps the listener back to EmptyUpdateUserCacheListener.
        updateUserCacheDelegate.listener = presenter as UpdateUserCacheListener
        conversationCallback.onActivityCreate(intent, supportFragmentManager)
        initActionButtonsCallback()
        observePickerAbilityViewModel()
        updateToolbar()
        showTitle(getString(R.string.activity_conversation_title))
        // Every system back press goes through handleBackPressed, which decides between closing
        // overlays and leaving the screen.
        registerOnActivityBackPressed {
            handleBackPressed()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        conversationCallback.onAttachedToWindow(this)
    }

    override fun onBackStackChanged() {
        // Passes the current depth of the fragment back stack, for example 1 while the gallery or
        // image viewer is open and 0 otherwise.
        audioRecordDelegate.backStackChanged(supportFragmentManager.backStackEntryCount)
    }

    /**
     * Runs after onCreate and onStart. Each flagged dialog is reopened through its show method,
     * which assigns the dialog field again. The memento is applied before onInstanceStateRestored
     * so the presenter sees the restored state. The scroll position waits until showMessages fills
     * the list.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        audioRecordDelegate.onRestoreInstanceState(savedInstanceState)
        if (savedInstanceState.getBoolean("confirm_delete_dialog_shown")) showDeleteConversationConfirmation()
        if (savedInstanceState.getBoolean("participant_dialog_shown")) showUserIsNotPartOfConversationError()
        if (savedInstanceState.getBoolean("block_user_dialog_shown")) showBlockUserConfirmation()
        if (savedInstanceState.getBoolean("report_user_dialog_shown")) showReportUserConfirmation()
        savedInstanceState.getParcelable<ConversationMemento>("conversation_memento")?.let {
            presenter.setState(it)
        }
        presenter.onInstanceStateRestored()
        restoredMessagesListScrollPosition = savedInstanceState.getInt("messages_list_scroll_position", RecyclerView.NO_POSITION)
    }

    /**
     * Dialog flags are derived from the dialog fields being non-null. The memento comes from the
     * presenter, and the list's current position is stored so a recreated screen can return to it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        audioRecordDelegate.onSaveInstanceState(outState)
        outState.putBoolean("preview_shown_key", messageDelegate.isPreviewShown)
        outState.putBoolean("confirm_delete_dialog_shown", deleteConfirmDialog != null)
        outState.putBoolean("participant_dialog_shown", notParticipantDialog != null)
        outState.putBoolean("block_user_dialog_shown", blockUserDialog != null)
        outState.putBoolean("report_user_dialog_shown", reportUserDialog != null)
        outState.putParcelable("conversation_memento", presenter.getState())
        outState.putInt("messages_list_scroll_position", messagesListView.getCurrentScrollPosition())
    }

    override fun onStart() {
        super.onStart()
        audioRecordDelegate.onActivityStart()
    }

    /**
     * A restored image source dialog may outlive the previous instance, so the presenter is
     * attached to it again here and detached in onPause. This keeps choices from reaching the
     * presenter while the screen is paused.
     */
    override fun onResume() {
        super.onResume()
        setImageSourceSelectionListener(presenter as ImageSourceSelectListener)
        keyboardVisibilityChangeManager.setKeyboardVisibilityChangeListener(rootView, this)
        messageReadListener.onResume()
    }

    override fun onPause() {
        super.onPause()
        setImageSourceSelectionListener(null)
        audioRecordDelegate.onActivityPause()
        hideKeyboard()
        keyboardVisibilityChangeManager.removeKeyboardVisibilityChangeListener(rootView)
        messageReadListener.onPause()
    }

    /**
     * The guard covers the early finish in onCreate, where none of the lateinit delegates were
     * set. Dialogs are dismissed allowing state loss because state may already be saved at this
     * point.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!this::presenter.isInitialized) return
        presenter.detachView()
        messageDelegate.recycle()
        audioRecordDelegate.detach()
        conversationCallback.onActivityDestroy()
        updateUserCacheDelegate.listener = EmptyUpdateUserCacheListener
        hideImageSourceSelection()
        hideAttachDialog()
    }

    override fun onBackClicked() {
        onBackPressed()
    }

    override fun onDeleteChatClicked() {
        presenter.onDeleteConversationClicked()
    }

    override fun onBlockUserClicked() {
        // The toolbar is refreshed right after the presenter call so the menu reflects any block
        // state the presenter updated.
        presenter.onBlockUserClicked(BlockButton.OptionMenu)
        updateToolbar()
    }

    override fun onReportUserClicked() {
        presenter.onReportUserClicked()
    }

    override fun onKeyboardVisibilityChanged(isVisible: Boolean) {
        presenter.onKeyboardVisibilityChanged(isVisible)
        // Tooltips anchored to the input area are hidden whenever the keyboard shows or hides,
        // because the layout moves under them.
        audioRecordDelegate.hideTooltip()
    }

    /**
     * Acts only when the last element is already visible, so a user reading older messages is not
     * moved. When the keyboard opens, the scroll waits KEYBOARD_OPEN_DELAY (300 ms); when it
     * closes, the scroll runs at once.
     */
    override fun onKeyboardOrOfferChanged(isOpened: Boolean) {
        if (!messagesListView.isLastElementVisible()) return
        if (isOpened) {
            messagesListView.postDelayed(
                { messagesListView.scrollToTop() },
                KEYBOARD_OPEN_DELAY
            )
        } else {
            messagesListView.scrollToTop()
        }
    }

    /**
     * Dispatches on view ids, so every button registered in initViews needs a distinct id; ids not
     * listed are ignored. Any click first hides the audio tooltip. The unknown-sender reply button
     * uses the normal send path.
     */
    override fun onClick(view: View) {
        audioRecordDelegate.hideTooltip()
        when (view.id) {
            noConnectionRepeatButton.id -> {
                presenter.onRepeatLoadingClicked()
            }
            attachButton.id -> {
                presenter.onAttachClicked()
            }
            selectImageButton.id -> {
                presenter.onImageSelectClicked()
            }
            unknownSenderDialogBlockButton.id -> {
                presenter.onBlockUserClicked(BlockButton.FirstMessage)
            }
            unknownSenderDialogReplyButton.id -> {
                presenter.onSendMessageButtonClicked()
            }
            faqView.id -> presenter.onFaqClicked()
        }
    }

    override fun closeConversation() {
        finish()
    }

    /**
     * The list is filled before restoreScrollPosition so the saved index exists. hasConversation
     * decides whether the toolbar menu may appear.
     */
    override fun showMessages(messagesDataList: List<MessageData>, hasConversation: Boolean) {
        messagesListView.showMessages(messagesDataList)
        restoreScrollPosition()
        setMessagesListViewVisibility(true)
        toggleEmptyView(isVisible = false)
        hideNoConnectionView()
        shouldShowMenu = hasConversation
        updateToolbar()
    }

    override fun scrollToFirstUnreadMessage(position: Int) {
        messagesListView.scrollToPosition(position)
    }

    override fun updateOnlineStatus(isOnline: Boolean) {
        toolbar.setOnlineStatus(isOnline)
    }

    override fun scrollToLastPosition(isSmooth: Boolean) {
        if (isSmooth) {
            messagesListView.smoothScrollToBottom()
        } else {
            messagesListView.scrollToBottom()
        }
    }

    /**
     * True while a saved position is waiting to be applied or once messages are shown. For
     * example, after recreation with saved position 12 it is true even though the list is still
     * empty.
     */
    override fun hasRestoredScrollPosition(): Boolean {
        return restoredMessagesListScrollPosition != RecyclerView.NO_POSITION ||
            messagesListView.hasMessages()
    }

    override fun showError(throwable: Throwable) {
        handleException(throwable)
    }

    /**
     * loaderPosition is ignored: any loader shows the top progress bar and hides the empty
     * placeholder.
     */
    override fun showLoader(loaderPosition: Int) {
        toggleEmptyView(false)
        topProgressBar.show()
    }

    override fun hideLoader(loaderPosition: Int) {
        topProgressBar.hide()
    }

    override fun showToast(@StringRes stringRes: Int, duration: ToastDuration) {
        Toast.makeText(this, stringRes, duration.toAndroidToastDuration()).show()
    }

    override fun showTitle(title: CharSequence) {
        toolbar.setTitle(title.toString())
    }

    override fun updateBlockState(blockState: BlockState) {
        isConversationBlocked = blockState.isBlocked
        updateToolbar()
    }

    override fun hideTextInput() {
        messageDelegate.hideTextInputView()
        audioRecordDelegate.hideTooltip()
    }

    override fun showTextInput() {
        messageDelegate.showTextInputView()
    }

    override fun clearInput() {
        messageDelegate.clearInput()
    }

    /**
     * A null field leaves that button unchanged. The image button is only made visible through
     * showSelectImageButton, so with "hi" typed in the input, a VISIBLE request does nothing,
     * while GONE or INVISIBLE apply directly.
     */
    override fun setButtonsVisibility(buttonsVisibility: InputButtonsVisibility) {
        buttonsVisibility.sendVisibility?.toAndroidVisibility()?.let {
            sendButton.visibility = it
        }
        buttonsVisibility.audioVisibility?.toAndroidVisibility()?.let {
            audioRecordButton.visibility = it
        }
        buttonsVisibility.imageVisibility?.toAndroidVisibility()?.let {
            when (it) {
                View.VISIBLE -> showSelectImageButton()
                else -> selectImageButton.visibility = it
            }
        }
    }

    override fun showAttachButton() {
        attachButton.show()
    }

    override fun hideAttachButton() {
        attachButton.gone()
    }

    override fun hideAdvertisementPreview() {
        messageDelegate.hidePreview()
    }

    override fun showSendingLoader() {
        messageDelegate.startLoading()
    }

    override fun openLocation(geoPoint: GeoPoint) {
        startActivity(locationRouter.createIntent(this, geoPoint))
    }

    override fun showLocationSendDisabledMessageInDialog() {
        getAttachDialogTooltipListener()?.onShowLocationSendDisabledMessage()
    }

    override fun stopLoading() {
        messageDelegate.stopLoading()
    }

    override fun showEmptyConversation() {
        toggleEmptyView(isVisible = true)
        setMessagesListViewVisibility(false)
    }

    override fun showError(@StringRes stringRes: Int) {
        val message = getString(stringRes)
        showMessage(message)
    }

    override fun showError(message: String) {
        showMessage(message)
    }

    override fun showAdvertisement(advertParameters: AdvertParameters) {
        messageNavigationCallback.openAdvertDetails(this, advertParameters)
    }

    override fun showAdvertisementPreview(sendMessageDelegateData: SendMessageDelegateData) {
        messageDelegate.showPreview(sendMessageDelegateData, imageLoadManager)
    }

    /**
     * Keeps the returned handle so hideBlockUserConfirmation can dismiss it and
     * onSaveInstanceState can flag it. Both outcomes are reported back to the presenter.
     */
    override fun showBlockUserConfirmation() {
        blockUserDialog = alertDialogRouter.showBlockUserConfirmation(
            context = this,
            onSuccess = { presenter.onBlockUserConfirmed() },
            onCancel = { presenter.onBlockUserCancelled() }
        )
    }

    override fun showReportUserConfirmation() {
        reportUserDialog = alertDialogRouter.showReportUserConfirmation(
            context = this,
            onSuccess = { presenter.onReportUserConfirmed() },
            onCancel = { presenter.onReportUserCancelled() }
        )
    }

    /**
     * Not stored in a field, so this dialog is not reopened after recreation; retry is forwarded
     * to the presenter.
     */
    override fun showBlockUserFailedMessage() {
        alertDialogRouter.showBlockUserFailedMessage(
            context = this,
            onSuccess = { presenter.onBlockUserRetryClicked() }
        )
    }

    override fun hideBlockUserConfirmation() {
        blockUserDialog?.dismiss()
        blockUserDialog = null
    }

    override fun hideReportUserConfirmation() {
        reportUserDialog?.dismiss()
        reportUserDialog = null
    }

    override fun updateMenu(isBot: Boolean) {
        isBotConversation = isBot
        updateToolbar()
    }

    override fun showDeleteConversationConfirmation() {
        deleteConfirmDialog = alertDialogRouter.showDeleteConversationConfirmation(
            context = this,
            onSuccess = { presenter.onDeleteConversationConfirmed() },
            onCancel = { presenter.onDeleteConversationCancelled() }
        )
    }

    override fun hideDeleteConversationConfirmation() {
        deleteConfirmDialog?.dismiss()
        deleteConfirmDialog = null
    }

    /**
     * Also marks the result as RESULT_CANCELED so the caller knows the conversation could not be
     * opened.
     */
    override fun hideUserIsNotPartOfConversationError() {
        notParticipantDialog?.dismiss()
        notParticipantDialog = null
        setResult(Activity.RESULT_CANCELED)
    }

    /**
     * Reports the error text to the conversation callback before showing the dialog;
     * acknowledgment goes to the presenter.
     */
    override fun showUserIsNotPartOfConversationError() {
        conversationCallback.onSendError(resources.getString(R.string.not_participant))
        notParticipantDialog = alertDialogRouter.showUserIsNotPartOfConversationError(
            context = this,
            onSuccess = { presenter.onUserAcknowledgedThatNotPartOfConversation() }
        )
    }

    override fun showProgressBar() {
        progressBar.show()
    }

    override fun hideProgressBar() {
        progressBar.hide()
    }

    /**
     * Kept in a field but not saved in the bundle. The selected item is forwarded to the presenter
     * through a method reference.
     */
    override fun showLocalMessageActionsDialog(
        messageLocalId: String,
        messageType: MessageType,
        showRetryAction: Boolean
    ) {
        localMessageActionDialog = alertDialogRouter.showLocalMessageActionsDialog(
            context = this,
            messageLocalId = messageLocalId,
            messageType = messageType,
            shouldShowRetryButton = showRetryAction,
            onMessageClick = presenter::onLocalMessageActionDialogItemSelected
        )
    }

    override fun isActivityFinishing(): Boolean = isFinishing

    /**
     * The view is looked up on every call. While the panel is visible the toolbar menu is hidden,
     * and the audio delegate also learns whether any fragment currently covers the screen.
     */
    override fun toggleUnknownSenderDialogView(isVisible: Boolean) {
        findViewById<View>(R.id.activity_conversation_unknown_sender_dialog_view).visibility =
            if (isVisible) View.VISIBLE else View.GONE
        isUnknownSenderDialogVisible = isVisible
        updateToolbar()
        val isBackStackEmpty = supportFragmentManager.backStackEntryCount == 0
        audioRecordDelegate.toggleUnknownSenderDialog(isVisible, isBackStackEmpty)
    }

    /**
     * The lambda shows a short toast; implicitIntentLauncher decides when it is invoked.
     */
    override fun openUrl(url: String) {
        implicitIntentLauncher.openUrl(this, url) {
            Toast.makeText(this, "Не удалось открыть браузер", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Clears the tooltip and keyboard first, then adds the viewer on the back stack so a back
     * press pops it instead of closing the chat.
     */
    override fun showImage(image: Image) {
        audioRecordDelegate.hideTooltip()
        hideKeyboard()
        addContent(imageViewerRouter.createInstance(image))
    }

    /**
     * Both enable and disable only swap the icon; visibility still goes through
     * showSelectImageButton and its empty-text check.
     */
    override fun enableImageSend() {
        selectImageButton.setImageResource(R.drawable.ic_camera_normal)
        showSelectImageButton()
    }

    override fun disableImageSend() {
        selectImageButton.setImageResource(R.drawable.ic_camera_disabled)
        showSelectImageButton()
    }

    override fun hideImageSendFeature() {
        selectImageButton.gone()
    }

    override fun startImageUploadProgress() {
        selectImageButton.hide()
        photoUploadDelegate.startLoading()
    }

    override fun stopImageUploadProgress() {
        photoUploadDelegate.stopLoading()
    }

    override fun showImageSendDisabledMessageInDialog() {
        getAttachDialogTooltipListener()?.onShowImageSendDisabledMessage()
    }

    /**
     * The first lambda lets the tooltip cancel an ongoing upload; the second tells the presenter
     * the message was shown.
     */
    override fun showImageSendDisabledMessage(attachImageState: AttachImageState) {
        tooltipHelper.showImageSendDisabledMessage(
            this,
            selectImageButton,
            attachImageState,
            { presenter.onImageUploadCancelClicked() },
            { presenter.onImageSendDisabledMessageShown() }
        )
    }

    override fun hideImageSendDisabledMessage() {
        tooltipHelper.hideImageSendDisabledMessage { presenter.onImageSendDisabledMessageHidden() }
    }

    /**
     * A fresh dialog is created on every call with the presenter as its listener. The tag lets
     * hideImageSourceSelection and the resume and pause hooks find it again.
     */
    override fun showImageSourceSelection() {
        val dialog = imageSourceSelectionRouter.createInstance()
        dialog.setImageSelectOptionsClickListener(presenter as ImageSourceSelectListener)
        dialog.show(supportFragmentManager, "image_source_selection")
    }

    /**
     * The listener is detached even when the fragment is no longer added, so a leftover instance
     * cannot call the presenter. Dismissal allows state loss because this also runs from
     * onDestroy.
     */
    override fun hideImageSourceSelection() {
        val dialog = findImageSourceSelectionDialogFragment() ?: return

        dialog.setImageSelectOptionsClickListener(null)
        if (!dialog.isAdded) return

        dialog.dismissAllowingStateLoss()
    }

    override fun askCameraPermissions() {
        permissionRouter.askCameraPermissions(this) { granted ->
            presenter.onCameraPermissionsGranted(granted)
        }
    }

    override fun askGalleryPermission() {
        permissionRouter.askGalleryPermission(this) { granted ->
            presenter.onGalleryPermissionGranted(granted)
        }
    }

    override fun askStorageReadPermission() {
        permissionRouter.askStorageReadPermission(this)
    }

    /**
     * When no camera intent can be built, a toast is shown and nothing is launched. On RESULT_OK,
     * initTakePictureLauncher only notifies the presenter; the captured image is the file passed
     * in here.
     */
    override fun takePicture(tempImageFile: File) {
        val intent = implicitIntentLauncher.getTakePictureIntent(this, fileProviderAuthorities, tempImageFile)
        if (intent == null) {
            showMessage(getString(R.string.fragment_photo_attach_error_camera_opening))
            return
        }
        takePictureLauncher.launch(intent)
    }

    /**
     * The decision comes back asynchronously through navigationLiveData and is handled in
     * handlePickerAbilityNavigation.
     */
    override fun checkGallery() {
        audioRecordDelegate.hideTooltip()
        pickerAbilityViewModel.onAddPhotoClicked()
    }

    /**
     * Only the first path is used, matching the single-photo picker config. An empty list sends
     * nothing but still pops the back stack.
     */
    override fun onPhotosSelected(
        photos: List<String>,
        imageSource: PhotoPickerImageSource
    ) {
        if (photos.isNotEmpty()) {
            presenter.onImageSelected(photos.first())
        }
        hideGallery()
    }

    override fun onPhotoPickerBackPressed() {
        hideGallery()
    }

    /**
     * The advert id stored in the intent takes priority over the one the presenter supplies; see
     * getAdvertId.
     */
    override fun showCallDialog(phoneNumbers: List<String>, threadId: String?, advertId: Long?) {
        val dialog = callDialogRouter.newInstance(
            phoneNumbers = phoneNumbers,
            threadId = threadId,
            sourceScreen = FraudMessageDialogSourceScreen.Conversation,
            advertId = getAdvertId(advertId)
        )
        dialog.show(supportFragmentManager, "call_dialog")
    }

    override fun showAttachDialog(attachConfigData: AttachConfigData) {
        attachDialogRouter.createInstance(attachConfigData).show(
            supportFragmentManager,
            "attach_dialog"
        )
    }

    /**
     * findAttachDialogFragment returns only an added fragment, so nothing happens when the dialog
     * is absent or already detached.
     */
    override fun hideAttachDialog() {
        findAttachDialogFragment()?.dismissAllowingStateLoss()
    }

    override fun onAttachImageClick() {
        presenter.onAttachImageClick()
    }

    override fun onAttachAdvertClick() {
        presenter.onAttachAdvertClick()
    }

    override fun onAttachFileClick() {
        presenter.onAttachFileClick()
    }

    override fun onAttachLocationClick() {
        presenter.onAttachLocationClick()
    }

    override fun onAttachReportClick() {
        presenter.onAttachReportClick()
    }

    override fun openOwnAdvertList() {
        val intent = attachRouter.createIntentForOwnAdvertList(this)
        ownAdvertListLauncher.launch(intent)
    }

    /**
     * Inflates the preview container through its stub when needed and returns early if it cannot
     * be obtained. An empty photo path falls back to the section placeholder, rounded. While the
     * preview is shown, the attach button and image picker are hidden and the list jumps to its
     * last position.
     */
    override fun showOwnAdvertPreview(advert: OwnAdvertData) {
        audioRecordDelegate.hideTooltip()
        val container = rootView.getViewSafely<View>(
            R.id.layout_send_message_attach_advert_preview_container,
            R.id.layout_send_message_attach_advert_preview_stub
        ) ?: return
        container.show()
        val imageView = container.findViewById<ImageView>(R.id.layout_send_message_preview_image)
        val title = container.findViewById<TextView>(R.id.layout_send_message_preview_model)
        val price = container.findViewById<TextView>(R.id.layout_send_message_preview_price)
        val close = container.findViewById<View>(R.id.layout_send_message_preview_close)

        val imageUrl = advert.getPhotoPath()
        val conversationPhotoPlaceholder =
            photoPlaceHolderFactory.getConversationPhotoPlaceHolderResIdBySection(advert.getSectionId().toLong())
        if (imageUrl.isNullOrEmpty()) {
            val drawable = BitmapUtils.getRoundedDrawable(this, conversationPhotoPlaceholder) ?: return
            imageView.setImageDrawable(drawable)
        } else {
            imageLoadManager.load(imageUrl)
                .roundCorners(resources.getDimension(R.dimen.any_corner_radius))
                .placeholder(conversationPhotoPlaceholder)
                .into(imageView)
        }
        title.text = advert.getTitle()
        price.text = advert.getPrice()
        close.show()
        // Passes the current input text so the presenter can keep what the user typed when the
        // preview closes.
        close.setOnClickListener {
            presenter.onOwnAdvertPreviewClose(inputTextView.text.toString())
        }
        attachButton.gone()
        scrollToLastPosition(false)
        selectImageLayout.gone()
    }

    /**
     * If the container was never inflated, nothing was hidden, so the attach and image buttons are
     * left as they are.
     */
    override fun hideOwnAdvertPreview() {
        findViewById<View>(R.id.layout_send_message_attach_advert_preview_container)
            ?.gone() ?: return
        attachButton.show()
        selectImageLayout.show()
    }

    override fun openAttachLocation() {
        val intent = attachRouter.createIntentForAttachLocation(this)
        attachLocationLauncher.launch(intent)
    }

    override fun openFileStorage() {
        val intent = attachRouter.createIntentForAttachFile()
        openFileStorageLauncher.launch(intent)
    }

    override fun getActionButtonCallbacks(): ActionButtonCallback = buttonCallbacks

    /**
     * A null background leaves the list's current color unchanged.
     */
    override fun setConversationStyle(conversationStyle: ConversationStyle) {
        conversationStyle.background?.toInt()?.let {
            messagesListView.setBackgroundColor(it)
        }
    }

    override fun onMessageRead() {
        messageReadListener.onMessageRead(supportFragmentManager)
    }

    override fun getConversationTitle(): String {
        return toolbar.getTitle()
    }

    /**
     * A new facade is created per document, with this activity as both the LoadableView and the
     * context. It starts the download and then registers to open the file.
     */
    override fun showDocument(documentUrl: String, documentName: String, createdAt: String) {
        FileDownloaderFacade(this /* LoadableView */, this, fileViewerWebRouter).apply {
            downloadFileViaUri(
                fileUri = documentUrl,
                fileName = documentName,
                createdAt = createdAt
            )
            registerReceiverOpenFile(documentUrl)
        }
    }

    override fun showDocumentViaUrl(documentUrl: String) {
        val intent = fileViewerWebRouter.getFileShowIntent(documentUrl)
        startActivity(intent)
    }

    override fun showFaqView() {
        faqView.show()
    }

    override fun hideFaqView() {
        faqView.gone()
    }

    override fun openFaqScreen(supportGuideLink: String) {
        conversationCallback.onFaqClick(supportGuideLink, this)
    }

    /**
     * Opening is triggered by checkGallery through onAddPhotoClicked; the emitted navigation picks
     * which picker to show.
     */
    private fun observePickerAbilityViewModel() {
        pickerAbilityViewModel.navigationLiveData.observeOnce(this) {
            handlePickerAbilityNavigation(it)
        }
    }

    /**
     * Only the Picker and DefaultGallery cases act; any other navigation value is ignored.
     */
    private fun handlePickerAbilityNavigation(navigation: PickerAbilityNavigation) {
        if (navigation is PickerAbilityNavigation.Picker) {
            showGallery()
        } else if (navigation is PickerAbilityNavigation.DefaultGallery) {
            showOpenWithDialog()
        }
    }

    /**
     * Both branches build the same single-photo config; the experiment flag only picks the router.
     * The fragment goes on the back stack so handleBackPressed and hideGallery can remove it.
     */
    private fun showGallery() {
        val fragment = if (photoPickerExperiment.isV2Enabled) {
            val fragmentTitle = getString(R.string.fragment_dialog_conversation_attach_image)
            photoPickerTabsRouter.createFragment(
                PhotoPickerConfig(
                    buttonText = fragmentTitle,
                    isSinglePhotoMode = true
                )
            )
        } else {
            val fragmentTitle = getString(R.string.fragment_dialog_conversation_attach_image)
            photoPickerRouter.createFragment(
                PhotoPickerConfig(
                    buttonText = fragmentTitle,
                    isSinglePhotoMode = true
                )
            )
        }
        supportFragmentManager
            .beginTransaction()
            .add(contentContainerResId, fragment)
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    /**
     * The system chooser result comes back through openWithDialogLauncher and ends in
     * onPhotosSelected, like the in-app picker.
     */
    private fun showOpenWithDialog() {
        val titleText = getString(kz.albevo.photopicker.R.string.fragment_photo_picker_open_with_title)
        val intent = externalChoosePhotoRouter.getChoosePhotoIntent(titleText, true)
        openWithDialogLauncher.launch(intent)
    }

    /**
     * The toolbar and list are bound first because they have their own setup. The remaining
     * lateinit views are assigned before the listeners, so onClick can compare against their ids
     * safely.
     */
    private fun initViews() {
        initToolbar()
        initMessagesListView()
        rootView = findViewById(android.R.id.content)
        faqView = findViewById(R.id.layout_conversation_faq_view)
        emptyView = findViewById(R.id.activity_conversation_empty)
        selectImageButton = findViewById(R.id.layout_send_message_input_select_image)
        attachButton = findViewById(R.id.layout_send_message_input_attach)
        selectImageLayout = findViewById(R.id.layout_send_message_input_select_image_layout)
        sendButton = findViewById(R.id.layout_send_message_send_button)
        audioRecordButton = findViewById(R.id.layout_send_message_audio_record_button)
        inputTextView = findViewById(R.id.layout_send_message_input_edit_text)
        progressBar = findViewById(R.id.activity_conversation_progress_bar)
        topProgressBar = findViewById(R.id.layout_progress_bar_top)
        noConnectionRepeatButton = findViewById(R.id.no_connection_error_view_repeat_button)
        inputHolder = findViewById(R.id.layout_send_message_input_holder)
        unknownSenderDialogBlockButton = findViewById(R.id.layout_unknown_sender_dialog_block_button)
        unknownSenderDialogReplyButton = findViewById(R.id.layout_unknown_sender_dialog_reply_button)

        faqView.setOnClickListener(this)
        selectImageButton.setOnClickListener(this)
        attachButton.setOnClickListener(this)
        noConnectionRepeatButton.setOnClickListener(this)
        unknownSenderDialogBlockButton.setOnClickListener(this)
        unknownSenderDialogReplyButton.setOnClickListener(this)
    }

    /**
     * Bound method references capture the presenter when they are created, so this must run after
     * initPresenter. The touch listener returns false, so hiding the keyboard does not consume the
     * list's scrolling.
     */
    private fun initMessagesListView() {
        messagesListView = findViewById(R.id.activity_conversation_messages_list_view)
        messagesListView.setOnToEndScrolled { presenter.onNeedToLoadMoreMessages() }
        messagesListView.setOnTouchListener { view, _ ->
            view.hideViewKeyboard()
            false
        }
        val messageItemListeners = MessageItemListeners(
            presenter::onMessageComponentClicked,
            presenter::onMessageComponentLongClick,
            presenter::onMessageComponentShown,
            presenter::onBlockUserClicked,
            presenter::onCallClicked,
            presenter::onRatingClicked
        )
        messagesListView.setMessageItemListeners(messageItemListeners)
    }

    /**
     * Needs "message_source_key", whose value must be a MessageSource name or valueOf throws. At
     * least one of conversation, conversation id or advert data is required: only
     * "conversation_id_key" = 42 passes, while all three absent (id defaulting to -1) throws. The
     * presenter then gets the lifecycle and this view.
     */
    private fun initPresenter(): ConversationContract.Presenter? {
        val messageSourceStringKey =
            intent.getStringExtra("message_source_key") ?: return null
        val messageSource = MessageSource.valueOf(messageSourceStringKey)
        val advertSource = intent.getStringExtra("advert_source")
        val resaleSource = intent.getStringExtra("resale_source")
        val advertData =
            intent.getSerializableExtra("conversation_advert_data") as ConversationAdvertData?
        val conversation: Conversation? = intent.getParcelableExtra("conversation_key")
        val conversationIdKey = intent.getLongExtra("conversation_id_key", -1)
        val initialMessageText = intent.getStringExtra("initial_message_text_key")
        if (conversation == null && conversationIdKey == -1L && advertData == null) throw IllegalArgumentException(
            "Conversation arguments are missing. At least one needed - conversation, conversation_id, advert_id"
        )
        val conversationSource = ConversationSource(
            messageSource,
            advertSource,
            resaleSource,
            conversationIdKey,
            conversation,
            advertData,
            getAdvertTypeInAdvertList(),
            initialMessageText
        )
        presenter = getKoinScope().get(
            ConversationContract.Presenter::class,
            null
        ) { parametersOf(conversationSource) }
        presenter.apply {
            attachLifecycle(lifecycle)
            attachView(this@ConversationActivity)
        }
        return presenter
    }

    /**
     * The audio presenter comes from the same Koin scope and gets the root view. The conversation
     * presenter must also implement AudioDelegatePresenter, or the cast throws.
     */
    private fun initAudioRecordDelegate() {
        audioRecordDelegate = getKoinScope().get(AudioRecordPresenter::class, null, null)
        audioRecordDelegate.attach(rootView, presenter as ConversationContract.AudioDelegatePresenter)
    }

    /**
     * Requires the presenter to implement ImageSenderPresenter as well; the delegate binds to the
     * shared input holder.
     */
    private fun initPhotoUploadDelegate() {
        photoUploadDelegate = PhotoUploadViewDelegate(presenter as ConversationContract.ImageSenderPresenter).apply {
            bindView(inputHolder)
        }
    }

    /**
     * Reports UI changes back to this activity through OnSendMessageUiChangeListener and binds to
     * the same input holder as the photo delegate.
     */
    private fun initMessageSendDelegate() {
        messageDelegate = SendMessageDelegate(presenter).apply {
            setUiChangeListener(this@ConversationActivity)
            bind(inputHolder)
        }
    }

    /**
     * Checks run in order: the photo picker may consume the press itself, then any back-stack
     * fragment is popped. Only when nothing remains does the screen notify navigation and the
     * presenter, then finish.
     */
    private fun handleBackPressed() {
        val fragment = getCurrentFragment()
        if (fragment is PhotoPickerFragment && fragment.onBackPressed()) {
            return
        }
        if (supportFragmentManager.popBackStackImmediate()) return
        messageNavigationCallback.onBackPressed(this)
        presenter.onActivityFinish()
        finish()
    }

    private fun toggleEmptyView(isVisible: Boolean) {
        emptyView.isVisible = isVisible
    }

    private fun setMessagesListViewVisibility(isVisible: Boolean) {
        messagesListView.isVisible = isVisible
    }

    private fun hideNoConnectionView() {
        findViewById<View>(R.id.activity_conversation_error_view).hide()
    }

    private fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    private fun findImageSourceSelectionDialogFragment(): ImageSourceSelectionDialogFragment? {
        val fragment = supportFragmentManager.findFragmentByTag("image_source_selection")
        return fragment as? ImageSourceSelectionDialogFragment
    }

    private fun setImageSourceSelectionListener(listener: ImageSourceSelectListener?) {
        findImageSourceSelectionDialogFragment()?.setImageSelectOptionsClickListener(listener)
    }

    private fun getAdvertTypeInAdvertList() =
        intent.getStringExtra("advert_type_in_advert_list")

    private fun findAttachDialogFragment(): AttachDialogFragment? {
        val dialog = supportFragmentManager
            .findFragmentByTag("attach_dialog")
            ?.takeIf { it.isAdded }
        // The lookup only succeeds once the fragment is added.
        return dialog as? AttachDialogFragment?
    }

    private fun getAttachDialogTooltipListener(): AttachDialogTooltipListener? {
        // A null result lets callers skip the tooltip through their safe calls.
        return findAttachDialogFragment() as AttachDialogTooltipListener?
    }

    /**
     * The map framework's lifecycle is tied to this activity through an observer so it follows the
     * screen's lifecycle events.
     */
    private fun initMapFramework() {
        mapFramework.init(this)
        lifecycle.addObserver(MapLifecycleObserver(mapFramework.getMapLifecycle()))
    }

    /**
     * A null or empty extra leaves the input untouched; otherwise the text is set and the keyboard
     * opened so the user can edit it.
     */
    private fun setPrefilledInputTextIfNeeded() {
        val prefilledInputText = intent.getStringExtra("prefilled_input_text_key") ?: return
        if (prefilledInputText.isEmpty()) return
        inputTextView.setText(prefilledInputText)
        inputTextView.showKeyboard()
    }

    private fun initToolbar() {
        toolbar = findViewById(R.id.layout_conversation_toolbar)
        toolbar.setConversationToolbarListener(this)
    }

    /**
     * Calls the presenter, so it must only run after initPresenter succeeded. For a bot chat, the
     * menu and online status are hidden and the bot badge is shown. For a normal chat with
     * messages and no unknown-sender panel, the menu shows, and the block item appears only while
     * the chat is not blocked.
     */
    private fun updateToolbar() {
        val shouldUpdateButtonVisibility =
            !isBotConversation && !isUnknownSenderDialogVisible && shouldShowMenu
        val shouldShowOnlineStatus =
            presenter.shouldShowOnlineStatus()
        toolbar.setMenuButtonVisibility(shouldUpdateButtonVisibility)
        toolbar.setBlockUserMenuItemVisibility(!isConversationBlocked)
        toolbar.setOnlineStatusVisibility(!isBotConversation && shouldShowOnlineStatus)
        toolbar.setBotVerificationViewVisibility(isBotConversation)
    }

    /**
     * The back-stack entry is named after the fragment's class, and the open transition is
     * applied.
     */
    private fun addContent(fragment: Fragment) {
        val fragmentManager = supportFragmentManager
        fragmentManager.beginTransaction()
            .add(contentContainerResId, fragment, null)
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .addToBackStack(fragment.javaClass.simpleName)
            .commit()
    }

    /**
     * Any throwable is logged with TAG, and the same no-connection toast is shown whatever its
     * type.
     */
    private fun handleException(throwable: Throwable) {
        Logger.e(TAG, "exception in conversation", throwable)
        Toast.makeText(
            this,
            R.string.no_connection,
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Keeps the camera button hidden while the user has text typed, so it only appears over an
     * empty input.
     */
    private fun showSelectImageButton() {
        val inputText = inputTextView.text.toString()
        if (inputText.isNotEmpty()) return
        selectImageButton.show()
    }

    /**
     * Removes the top back-stack entry asynchronously; it is used after a photo selection and when
     * the picker handles back.
     */
    private fun hideGallery() {
        supportFragmentManager.popBackStack()
    }

    private fun getCurrentFragment(): Fragment? {
        return supportFragmentManager.findFragmentById(contentContainerResId)
    }

    /**
     * Parsed URIs are turned into strings and reported as DefaultPicker, reusing onPhotosSelected.
     */
    private fun handlePickImageFromDefaultGalleryResult(data: Intent?) {
        val uris = externalChoosePhotoRouter.parseGalleryIntentResult(data)
        onPhotosSelected(
            uris.map { it.toString() },
            PhotoPickerImageSource.DefaultPicker
        )
    }

    /**
     * The intent's advert data wins: with intent advertId 7 and argument 9 the result is 7;
     * without advert data it is 9, or null if that is null.
     */
    private fun getAdvertId(advertId: Long?): Long? {
        val advertData = intent.getSerializableExtra("conversation_advert_data") as ConversationAdvertData?

        return advertData?.advertId ?: advertId
    }

    /**
     * A one-shot step, so later message updates do not jump back to the saved index.
     */
    private fun restoreScrollPosition() {
        if (restoredMessagesListScrollPosition == RecyclerView.NO_POSITION) return
        messagesListView.scrollToExactPosition(restoredMessagesListScrollPosition)
        restoredMessagesListScrollPosition = RecyclerView.NO_POSITION
    }

    /**
     * Calling the getter forces the lazy injection of buttonCallbacks during onCreate instead of
     * on first use.
     */
    private fun initActionButtonsCallback() {
        getActionButtonCallbacks()
    }

    /**
     * A cancelled result is ignored. The extra "own_advert_list_result" is cast to OwnAdvertData,
     * and a missing value stops quietly. The current input text goes along so the presenter keeps
     * it.
     */
    private fun initOwnAdvertListLauncher(): ActivityResultLauncher<Intent> {
        return registerStartActivityForResult {
            if (it.resultCode != Activity.RESULT_OK) {
                return@registerStartActivityForResult
            }
            val result = it.data?.getSerializableExtra("own_advert_list_result")
            val advert = result as OwnAdvertData? ?: return@registerStartActivityForResult
            presenter.onAdvertAttach(advert, inputTextView.text.toString())
        }
    }

    /**
     * No data is read on success; the image is expected in the file given to takePicture.
     */
    private fun initTakePictureLauncher(): ActivityResultLauncher<Intent> {
        return registerStartActivityForResult {
            if (it.resultCode != Activity.RESULT_OK) {
                return@registerStartActivityForResult
            }
            presenter.onImageCaptured()
        }
    }

    private fun initOpenWithDialogLauncher(): ActivityResultLauncher<Intent> {
        return registerStartActivityForResult {
            if (it.resultCode != Activity.RESULT_OK) {
                return@registerStartActivityForResult
            }
            handlePickImageFromDefaultGalleryResult(it.data)
        }
    }

    /**
     * Only a RESULT_OK with a "location_result" extra reaches the presenter, cast to GeoPoint.
     */
    private fun initAttachLocationLauncher(): ActivityResultLauncher<Intent> {
        return registerStartActivityForResult {
            if (it.resultCode != Activity.RESULT_OK) {
                return@registerStartActivityForResult
            }
            val result = it.data?.getSerializableExtra("location_result")
            val location = result as GeoPoint? ?: return@registerStartActivityForResult
            presenter.onLocationAttach(location)
        }
    }

    /**
     * An OK result without data is dropped. Otherwise fileIntentParser derives the size in MB,
     * MIME type, path and name from the returned intent.
     */
    private fun initOpenFileStorageLauncher(): ActivityResultLauncher<Intent> {
        return registerStartActivityForResult {
            if (it.resultCode != Activity.RESULT_OK) {
                return@registerStartActivityForResult
            }
            val data = it.data ?: return@registerStartActivityForResult
            presenter.onFileSelected(
                sizeMb = fileIntentParser.getFileSizeMB(data, this),
                fileType = fileIntentParser.getFileMimeType(data, this),
                filePath = fileIntentParser.getFilePath(data),
                fileName = fileIntentParser.getFileName(data, this)
            )
        }
    }
}
