/*
 * Runs an advert-posting screen that is a web page in a WebView. It builds the page URL with
 * headers and cookies, turns page events and native results into LiveData actions, state and
 * navigation for the view, and answers the page by evaluating JavaScript callbacks. The class
 * passes itself as presenter to its use cases, which call its on... methods from background
 * contexts; those callbacks switch to uiContext before touching LiveData. A page request saves a
 * callback name and a JSON parameter in SavedStateHandle, and evaluateCallbackScript later reads
 * that name to answer the page, then empties the photo data sources. Photos take one of two paths,
 * chosen by a saved flag: a native flow that uploads and reports a JSON result, or a base64 flow
 * that formats the photos and returns the formatter's status and argument.
 */
package uz.avtoelon.postwebview.presentation

import android.os.Build
import android.webkit.CookieManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fasterxml.jackson.databind.ObjectMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.cdnmanager.domain.CdnCookiesFacade
import kz.albevo.message.permissions.domain.PermissionRepository
import kz.albevo.network.model.InstallationId
import kz.albevo.permissions.request.PermissionResponse
import kz.albevo.sdk.util.domain.global.application.LocaleRepository
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.extension.collections.filterNotNullValues
import kz.albevo.sdk.util.model.get
import kz.albevo.sdk.util.model.getOrNull
import kz.albevo.sdk.util.objectmapper.writeValueAsStringSafely
import kz.albevo.webviewlogger.domain.WebViewJsEvent
import kz.albevo.webviewlogger.domain.WebViewLogsRepository
import uz.avtoelon.R
import uz.avtoelon.cabinet.domain.model.UserAdvertsTab
import uz.avtoelon.model.exceptions.PhotoSizeException
import uz.avtoelon.newpayment.analytics.PaymentAnalyticsFacade
import uz.avtoelon.newpayment.domain.PayPaidPackagePresenter
import uz.avtoelon.newpayment.domain.PayPaidPackageUseCase
import uz.avtoelon.paymentmethods.presentation.model.PaymentDetailsViewData
import uz.avtoelon.paymentmethods.presentation.model.ThirdPartyAppLinkViewData
import uz.avtoelon.postv3.analytics.PostAdvertAnalyticsFacade
import uz.avtoelon.postv3.analytics.PostAdvertPhotoAnalyticsFacade
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.model.PostScreenProgress
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.domain.usecase.advert.ClearDraftUseCase
import uz.avtoelon.postv3.domain.usecase.screens.GoForwardPresenter
import uz.avtoelon.postv3.domain.usecase.screens.GoForwardUseCase
import uz.avtoelon.postv3.domain.validation.model.PostParameterValidationError
import uz.avtoelon.postv3.photo.domain.PostAttachPhotoRepository
import uz.avtoelon.postv3.photo.domain.PostAttachPhotoSystemPermissionDialogResultRepository
import uz.avtoelon.postv3.photo.domain.model.PhotoData
import uz.avtoelon.postv3.photo.domain.usecase.AddPhotoFromCameraUseCase
import uz.avtoelon.postv3.photo.domain.usecase.AddPhotoFromGalleryUseCase
import uz.avtoelon.postv3.photo.domain.usecase.PhotoAddErrorPresenter
import uz.avtoelon.postv3.photo.domain.usecase.PhotoListUpdatePresenter
import uz.avtoelon.postv3.photo.domain.usecase.RestoreStatePhotosUseCase
import uz.avtoelon.postv3.photo.presentation.factory.PhotoSizeExceptionMessageFactory
import uz.avtoelon.postwebview.domain.model.PostAdvertWebPageEvent
import uz.avtoelon.postwebview.domain.presenter.ConstructPostWebViewUrlPresenter
import uz.avtoelon.postwebview.domain.presenter.PostWebViewApplyPackagePresenter
import uz.avtoelon.postwebview.domain.presenter.PostWebViewGoToNativeScreenPresenter
import uz.avtoelon.postwebview.domain.usecase.ConstructPostWebViewUrlUseCase
import uz.avtoelon.postwebview.domain.usecase.PostWebViewApplyPackageUseCase
import uz.avtoelon.postwebview.domain.usecase.PostWebViewGoToNativeScreenUseCase
import uz.avtoelon.postwebview.domain.usecase.SaveAuthCredentialUseCase
import uz.avtoelon.postwebview.domain.usecase.SendScriptAnalyticsEventUseCase
import uz.avtoelon.postwebview.photo.base64flow.data.LocalPhotoBase64DataRestoreDataSource
import uz.avtoelon.postwebview.photo.base64flow.domain.model.PhotoBase64Data
import uz.avtoelon.postwebview.photo.base64flow.domain.model.PhotoBase64FormatterScriptData
import uz.avtoelon.postwebview.photo.base64flow.domain.presenter.PhotoBase64FormatterPresenter
import uz.avtoelon.postwebview.photo.base64flow.domain.usecase.PhotoBase64FormatterRestoreUseCase
import uz.avtoelon.postwebview.photo.base64flow.domain.usecase.PhotoBase64FormatterUseCase
import uz.avtoelon.postwebview.photo.nativeuploadflow.data.datasource.UploadedPhotosResponseScriptDataSource
import uz.avtoelon.postwebview.photo.nativeuploadflow.data.model.UploadedPhotoNativeErrorScriptData
import uz.avtoelon.postwebview.photo.nativeuploadflow.domain.presenter.UploadWebViewPhotosPresenter
import uz.avtoelon.postwebview.photo.nativeuploadflow.domain.usecase.SaveWebViewPhotosJsonParamsUseCase
import uz.avtoelon.postwebview.photo.nativeuploadflow.domain.usecase.UploadWebViewPhotosUseCase
import uz.avtoelon.postwebview.presentation.model.ApplyPackagePaymentErrorKeyScriptData
import uz.avtoelon.postwebview.presentation.model.ApplyPackagePaymentErrorKeys
import uz.avtoelon.postwebview.presentation.model.ApplyPackagePaymentErrorScriptData
import uz.avtoelon.postwebview.presentation.model.ApplyPackagePaymentSuccessScriptData
import uz.avtoelon.postwebview.presentation.model.PostAdvertWebViewAction
import uz.avtoelon.postwebview.presentation.model.PostAdvertWebViewNavigation
import uz.avtoelon.postwebview.presentation.model.PostAdvertWebViewState
import uz.avtoelon.postwebview.presentation.model.SmsCodeScriptData
import uz.avtoelon.promoter.data.PromoterSavingKeyLocalDataSource

/**
 * Payment analytics calls are delegated to paymentAnalyticsFacade through Kotlin interface
 * delegation, so the class itself satisfies PaymentAnalyticsFacade. ioContext and uiContext
 * default to Dispatchers.IO and Dispatchers.Main but can be replaced, which moves every launched
 * coroutine in this class with them.
 */
class PostAdvertWebViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val baseUrl: String,
    private val cookieManager: CookieManager,
    private val credentialStorage: CredentialStorage,
    private val installationId: InstallationId,
    private val localeRepository: LocaleRepository,
    private val postAttachPhotoSystemPermissionDialogResultRepository: PostAttachPhotoSystemPermissionDialogResultRepository,
    private val permissionRepository: PermissionRepository,
    private val postAttachPhotoRepository: PostAttachPhotoRepository,
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val webViewLogsRepository: WebViewLogsRepository,
    private val galleryPermission: String,
    private val postAdvertPhotoAnalyticsFacade: PostAdvertPhotoAnalyticsFacade,
    private val postAdvertAnalyticsFacade: PostAdvertAnalyticsFacade,
    private val paymentAnalyticsFacade: PaymentAnalyticsFacade,
    private val cdnCookiesFacade: CdnCookiesFacade,
    //Use cases
    internal val addPhotoFromGalleryUseCase: AddPhotoFromGalleryUseCase,
    private val addPhotoFromCameraUseCase: AddPhotoFromCameraUseCase,
    private val restorePhotosUseCase: RestoreStatePhotosUseCase,
    private val saveWebViewPhotosJsonParamsUseCase: SaveWebViewPhotosJsonParamsUseCase,
    private val uploadWebViewPhotosUseCase: UploadWebViewPhotosUseCase,
    private val photoBase64FormatterUseCase: PhotoBase64FormatterUseCase,
    private val saveAuthCredentialUseCase: SaveAuthCredentialUseCase,
    private val postWebViewGoToNativeScreenUseCase: PostWebViewGoToNativeScreenUseCase,
    private val goForwardUseCase: GoForwardUseCase,
    private val sendScriptAnalyticsEventUseCase: SendScriptAnalyticsEventUseCase,
    private val postWebViewApplyPackageUseCase: PostWebViewApplyPackageUseCase,
    private val payPaidPackageUseCase: PayPaidPackageUseCase,
    private val constructPostWebViewUrlUseCase: ConstructPostWebViewUrlUseCase,
    private val clearDraftUseCase: ClearDraftUseCase,
    private val photoBase64FormatterRestoreUseCase: PhotoBase64FormatterRestoreUseCase,
    //Factories
    private val photoSizeExceptionMessageFactory: PhotoSizeExceptionMessageFactory,
    //Data sources
    private val uploadedPhotosResponseScriptDataSource: UploadedPhotosResponseScriptDataSource,
    private val localPhotoBase64DataRestoreDataSource: LocalPhotoBase64DataRestoreDataSource,
    private val promoterSavingKeyLocalDataSource: PromoterSavingKeyLocalDataSource,
    //Other stuff
    private val resourceManager: ResourceManager,
    private val objectMapper: ObjectMapper,
    private val ioContext: @JvmSuppressWildcards CoroutineContext = Dispatchers.IO,
    private val uiContext: @JvmSuppressWildcards CoroutineContext = Dispatchers.Main,
) :
    ViewModel(),
    PostAdvertWebViewContract.Controller,
    PostAdvertWebViewContract.LiveDataProvider,
    PhotoListUpdatePresenter,
    PhotoAddErrorPresenter,
    UploadWebViewPhotosPresenter,
    PostWebViewGoToNativeScreenPresenter,
    GoForwardPresenter,
    PostWebViewApplyPackagePresenter,
    PayPaidPackagePresenter,
    ConstructPostWebViewUrlPresenter,
    PhotoBase64FormatterPresenter,
    PaymentAnalyticsFacade by paymentAnalyticsFacade {

    // Number of photos in the latest native-flow pick: the gallery list size, or 1 for a camera
    // shot. It decides when photo-size errors answer the page (see
    // shouldEvaluatePhotoSizeNativeErrorScript) and is handed to the upload data source as the
    // selected count.
    private var initiallySelectedPhotosSize: Int = 0
    // True from onRestoreInstanceState until the next onSaveInstanceState. While it is true, a
    // payment success from the payment methods screen is deferred through
    // shouldEvaluatePaymentMethodsSuccessScriptLater instead of being evaluated at once.
    private var isWebViewRestored: Boolean = false

    // Set when a restore happens while a base64 camera or gallery pick is pending.
    // onPhotosBase64FormatFinished then holds the result back instead of evaluating it. Cleared on
    // the next save.
    internal var isWebViewRestoredPhotoBase64Flow: Boolean = false

    // Formatter result held back after a restore.
    // evaluateCameraPhotoBase64FormatScriptAfterClosePreloader consumes it and sets it back to
    // null.
    private var receivedPhotoBase64ScriptData: PhotoBase64FormatterScriptData? = null
    // Set to true when a payment success arrives after a restore. It is internal so that code
    // outside this class can see it and evaluate the success script later.
    internal var shouldEvaluatePaymentMethodsSuccessScriptLater: Boolean = false
    // Set together with receivedPhotoBase64ScriptData when a base64 result is held back, and set
    // back to false when that result is evaluated.
    internal var shouldEvaluatePhotoBase64FormatScriptLater: Boolean = false

    // Exposed through the LiveDataProvider contract. Actions drive the WebView (load, reload,
    // evaluate script, finish), state drives loading and error UI, and navigation drives screens
    // and dialogs. setValue must run on the main thread, so callbacks from background use cases
    // launch on uiContext first.
    override val postAdvertWebViewActionLiveData: MutableLiveData<PostAdvertWebViewAction> = TorvilioMutableLiveData()
    override val postAdvertWebViewStateLiveData: MutableLiveData<PostAdvertWebViewState> = TorvilioMutableLiveData()
    override val postAdvertWebViewNavigationLiveData: MutableLiveData<PostAdvertWebViewNavigation> = TorvilioMutableLiveData()
    // Carries a readable message for local photo failures. It can be null when the exception had
    // no message.
    override val addPhotoErrorMessageLiveData: MutableLiveData<String?> = TorvilioMutableLiveData()
    // True while a paid-package payment runs. Every payment outcome callback in this class sets it
    // back to false.
    override val loadPaymentProgressLiveData: TorvilioMutableLiveData<Boolean> = TorvilioMutableLiveData()

    // Latest full photo list from the photo use cases. It is written to SavedStateHandle on save,
    // and on restore a non-empty list here skips the restore.
    private var photoDataList: List<PhotoData> = emptyList()
    // Screen name from the last onPostSecondStageScreenNavigate. It is used only as the label of
    // the get-screens failure analytics event.
    private var currentScreenName: String = EMPTY

    //This property is used to prevent out of order execution of ShowError if url try to load was interrupted
    private var constructedWebViewUrl = EMPTY

    // Called back by ConstructPostWebViewUrlUseCase from the ioContext coroutine that
    // constructWebViewUrl launches. The cookies are set before LoadUrl is emitted so that the
    // first request already carries them.
    override fun onWebViewUrlConstructed(constructedUrl: String) {
        // Headers are built on the calling thread. The cookies, the load and the recorded URL are
        // then applied on the main thread, in that order.
        val additionalHeaders = getAdditionalHeaders()
        viewModelScope.launch(uiContext) {
            setDefaultCookies(constructedUrl)
            setCdnCookie(constructedUrl)
            postAdvertWebViewActionLiveData.value = PostAdvertWebViewAction.LoadUrl(constructedUrl, additionalHeaders)
            constructedWebViewUrl = constructedUrl
        }
    }

    // The URL could not be built because the post category id was not obtained, so the page error
    // state is shown on the main thread.
    override fun onGetPostCategoryIdError() {
        viewModelScope.launch(uiContext) {
            postAdvertWebViewStateLiveData.setValue(PostAdvertWebViewState.PageLoadingError)
        }
    }

    override fun onPageLoadingStart() {
        // The view calls this on the main thread, so the value is set directly, without a
        // coroutine.
        postAdvertWebViewStateLiveData.setValue(PostAdvertWebViewState.PageLoading)
    }

    /**
     * @param errorRequestUrl An url that webView tried to open
     * @param isRedirectedUrl Define if redirect after request to constructedWebViewUrl causes error
     * (e.g. Not found page) we should show error to user, otherwise do nothing
     */
    override fun onPageLoadingError(errorRequestUrl: String?, isRedirectedUrl: Boolean) {
        // An error is shown only for the URL this class asked to load, or for a redirect that came
        // from it. Example: constructedWebViewUrl is A and the error is for B with isRedirectedUrl
        // false, so nothing changes. An error for A, or for B with isRedirectedUrl true, shows
        // PageLoadingError.
        if (errorRequestUrl != constructedWebViewUrl && !isRedirectedUrl) {
            return
        }
        postAdvertWebViewStateLiveData.setValue(PostAdvertWebViewState.PageLoadingError)
    }

    override fun onUrlOverride(url: String) {
        // Links handed over by the WebView's URL override are opened in an external browser.
        postAdvertWebViewActionLiveData.setValue(PostAdvertWebViewAction.OpenBrowser(url))
    }

    override fun onStart(isFirstStart: Boolean) {
        // Only the first start builds and loads the URL. Later starts do nothing here.
        if (isFirstStart) {
            constructWebViewUrl()
        }
    }

    override fun onRefresh() {
        // The loading state is set before the reload is requested, so the progress UI appears at
        // once.
        postAdvertWebViewStateLiveData.setValue(PostAdvertWebViewState.PageLoading)
        postAdvertWebViewActionLiveData.setValue(PostAdvertWebViewAction.Reload)
    }

    override fun onBackPressed() {
        // Emits Finish without asking the page.
        postAdvertWebViewActionLiveData.setValue(PostAdvertWebViewAction.Finish)
    }

    override fun onPhotosSelected(uriList: List<String>) {
        // The flag saved by onChoosePhotoAction picks the flow. In the base64 flow, the selection
        // flag is saved so that a restore before the result arrives holds that result back (see
        // onRestoreInstanceState).
        if (isPhotoBase64FlowProceeded()) {
            onPhotosSelectedBase64(uriList)
            savedStateHandle[IS_PHOTOS_SELECTED_FOR_BASE64_FLOW] = true
            return
        }

        // Native flow: the count is kept both here and in the upload data source, so that
        // photo-size errors can be matched against it.
        initiallySelectedPhotosSize = uriList.size
        addPhotos(uriList)
        viewModelScope.launch(ioContext) {
            //Send analytics event
            postAdvertPhotoAnalyticsFacade.sendNewAdvertUploadSnappedPhotoEvent()
            uploadedPhotosResponseScriptDataSource.setSelectedPhotosCount(initiallySelectedPhotosSize)
        }
        // The gallery is hidden at once while the photos are added in the background.
        postAdvertWebViewNavigationLiveData.setValue(PostAdvertWebViewNavigation.HideGallery)
    }

    override fun onPhotoTaken(photoPath: String) {
        if (isPhotoBase64FlowProceeded()) {
            onPhotoTakenBase64(photoPath)
            return
        }
        // A camera shot counts as one photo, so a size error for it answers the page straight away
        // (see shouldEvaluatePhotoSizeNativeErrorScript).
        initiallySelectedPhotosSize = 1
        addPhoto(photoPath)
        viewModelScope.launch(ioContext) {
            //Send analytics event
            postAdvertPhotoAnalyticsFacade.sendNewAdvertUploadSnappedPhotoEvent()
            uploadedPhotosResponseScriptDataSource.setSelectedPhotosCount(initiallySelectedPhotosSize)
        }
        postAdvertWebViewNavigationLiveData.setValue(PostAdvertWebViewNavigation.HideGallery)
    }

    override fun onPhotoListUpdate(
        newPhotoList: List<PhotoData>,
        photoList: List<PhotoData>
    ) {
        // This class is the list presenter for the camera and restore photo use cases. Only the
        // full photoList is kept, on the main thread, and then onPhotoListReceived starts the
        // upload.
        viewModelScope.launch(uiContext) {
            photoDataList = photoList
            onPhotoListReceived()
        }
    }

    override fun onAddPhotoError(
        path: String,
        exception: Exception
    ) {
        // A NullPointerException or any other exception answers FAILED with a message. A
        // PhotoSizeException is stored as a per-photo error and may answer SUCCESS with the upload
        // JSON. The loading state is cleared in every case.
        when (exception) {
            is NullPointerException -> {
                onLocalPhotoError(resourceManager.getString(R.string.fragment_photo_attach_error_bitmap_is_null))
            }
            is PhotoSizeException -> {
                setUploadedPhotoNativeErrorData(exception)
            }
            else -> {
                onLocalPhotoError(resourceManager.getString(R.string.fragment_photo_attach_error_cannot_save_to_file))
            }
        }
        onPhotoLoadingFinished()
    }

    override fun onSaveInstanceState() {
        // The restored flags are cleared because the next restore sets them again. The photo list
        // is saved for that restore.
        isWebViewRestored = false
        isWebViewRestoredPhotoBase64Flow = false
        savePhotoListToState()
    }

    override fun onRestoreInstanceState() {
        isWebViewRestored = true
        // Order matters here. The base64 flags are checked before
        // restorePhotoBase64FormatterUseCase launches, so a result it delivers is held in
        // receivedPhotoBase64ScriptData rather than evaluated at once.
        if (isTakePhotoFromCameraClickedForBase64Flow || isPhotosSelectedForBase64Flow) {
            handleWebViewRestoredPhotoBase64Flow()
        }
        restorePhotoListFromState()
        // A native upload that finished while the screen was gone is answered now.
        restorePhotosUploadFinishedResult()
        restorePhotoBase64FormatterUseCase()
    }

    override fun onPermissionRequestResult(response: PermissionResponse) {
        // A denied result does nothing. Only the gallery request code opens the gallery, but the
        // give-access analytics event is sent for any granted code.
        if (response.isGranted().not()) {
            return
        }
        if (response.code == OPEN_GALLERY_REQUEST_CODE) {
            navigateToOpenGallery()
        }
        sendGiveAccessToPhotoEvent()
    }

    override fun onEventReceived(webPageEvent: PostAdvertWebPageEvent) {
        //Add js log to WebViewLogsRepository
        addWebViewJsEventLog(webPageEvent)

        viewModelScope.launch(uiContext) {
            runEventReceived(webPageEvent)
        }
    }

    override fun onPhotosUploadFinished() {
        // The JSON is read as an argument before evaluateCallbackScript launches its clearing of
        // the data source, so the clearing cannot empty it first.
        evaluateCallbackScript(SUCCESS, getUploadedPhotoJsonScript())
        onPhotoLoadingFinished()
    }

    override fun onLocalPhotosUploadedError(exception: Exception) {
        // A native upload failure shows the exception message, which may be null, and answers
        // FAILED.
        onLocalPhotoError(exception.message)
        onPhotoLoadingFinished()
    }

    override fun onPhotoPickerBackPressed() {
        // Closing the picker answers the pending page callback with CANCELLED and an empty
        // argument.
        evaluateCallbackScript(CANCELLED)
    }

    override fun onTakePhotoClicked() {
        // Base64 flow only: records that the camera was opened, so that a restore before the shot
        // returns is recognised. The native flow needs no flag here.
        if (isPhotoBase64FlowProceeded()) {
            savedStateHandle[IS_TAKE_PHOTO_FROM_CAMERA_CLICKED_FOR_BASE64_FLOW] = true
        }
    }

    override fun onCabinetScreenNavigate(isPackageApplied: Boolean, advertId: Long?, userAdvertsTab: UserAdvertsTab) {
        // The draft is cleared on ioContext and the navigation is emitted on uiContext. They are
        // launched one after the other, and the navigation does not wait for the clearing.
        clearPostWebViewDraftAndNavigateToCabinet()
        onCabinetScreenNavigateFromPost(isPackageApplied, advertId, userAdvertsTab)
    }

    override fun onCabinetScreenNavigateFromThirdPaymentService() {
        viewModelScope.launch(uiContext) {
            // Uses the link data saved by onNavigatedToThirdPaymentService. When none is saved,
            // nothing is emitted.
            savedStateHandle.get<ThirdPartyAppLinkViewData>(THIRD_PARTY_APP_LINK_VIEW_DATA)?.let {
                postAdvertWebViewNavigationLiveData.setValue(PostAdvertWebViewNavigation.GoCabinetFromThirdPaymentService(it))
            }
        }
    }

    override fun onPostSecondStageScreenNavigate(currentScreen: String) {
        // The use case gets this class as its GoForwardPresenter, so its outcome comes back
        // through the presenter methods below.
        goForwardUseCase.execute(currentScreen = currentScreen, presenter = this)
        currentScreenName = currentScreen
    }

    override fun onGoForward(nextScreen: PostScreenData, postScreenProgress: PostScreenProgress) {
        // Hands the next native screen and the progress to the view on the main thread.
        viewModelScope.launch(uiContext) {
            postAdvertWebViewNavigationLiveData.setValue(
                PostAdvertWebViewNavigation.GoForwardNativePost(
                    screenData = nextScreen,
                    postScreenProgress = postScreenProgress
                )
            )
        }
    }

    override fun onPostFinish() {
        onPostWebViewClose()
    }

    override fun onGetScreensError(exception: Exception) {
        // A failure to get the screens also closes the screen, then logs the screen name and the
        // exception message, or an empty string when there is no message.
        onPostWebViewClose()
        viewModelScope.launch(ioContext) {
            postAdvertAnalyticsFacade.sendGetScreensFailedEvent(currentScreenName, exception.message ?: EMPTY)
        }
    }

    override fun onOpenPackageApplyNavigation(navigation: PostAdvertWebViewNavigation) {
        // Navigation built by the apply-package use case is passed on unchanged.
        viewModelScope.launch(uiContext) {
            postAdvertWebViewNavigationLiveData.setValue(navigation)
        }
    }

    override fun onPaymentSuccess(paymentDetailsViewData: PaymentDetailsViewData) {
        // Analytics is sent on the calling thread before the switch to uiContext. The page then
        // gets SUCCESS with isFromThirdPaymentService false.
        sendPaidPackagePaymentSuccessEvent(paymentDetailsViewData)
        viewModelScope.launch(uiContext) {
            loadPaymentProgressLiveData.value = false
            evaluateApplyPackagePaymentSuccessScriptData(isFromThirdPaymentService = false)
        }
    }

    override fun onPaymentFailed(paymentDetailsViewData: PaymentDetailsViewData) {
        viewModelScope.launch(uiContext) {
            loadPaymentProgressLiveData.value = false

            // The page gets FAILED with a JSON object whose error key is the default key.
            val scriptArgument = ApplyPackagePaymentErrorScriptData(
                error = ApplyPackagePaymentErrorKeyScriptData(
                    key = ApplyPackagePaymentErrorKeys.DefaultError.value
                )
            )
            evaluateCallbackScript(
                status = FAILED,
                scriptArgument = objectMapper.writeValueAsStringSafely(scriptArgument)
            )
        }
    }

    override fun onNotEnoughMoneyOrUnauthorizedUser(paymentDetailsViewData: PaymentDetailsViewData) {
        viewModelScope.launch(uiContext) {
            loadPaymentProgressLiveData.value = false
            // getPostSource runs inside withContext(ioContext), and then the payment screen opens
            // with that source. The page callback is not answered here.
            val source = withContext(ioContext) { getPostSource() }
            postAdvertWebViewNavigationLiveData.setValue(
                PostAdvertWebViewNavigation.OpenPackageApplyPaymentScreenOnNotEnoughMoney(
                    paymentDetailsViewData = paymentDetailsViewData,
                    postSource = source
                )
            )
        }
    }

    override fun onNoConnection() {
        viewModelScope.launch(uiContext) {
            loadPaymentProgressLiveData.value = false
            // Same as onPaymentFailed but with the no-internet key, so the page can tell the two
            // failures apart.
            val scriptArgument = ApplyPackagePaymentErrorScriptData(
                error = ApplyPackagePaymentErrorKeyScriptData(
                    key = ApplyPackagePaymentErrorKeys.NoInternetError.value
                )
            )
            evaluateCallbackScript(
                status = FAILED,
                scriptArgument = objectMapper.writeValueAsStringSafely(scriptArgument)
            )
        }
    }

    override fun onPhotosBase64FormatFinished(scriptData: PhotoBase64FormatterScriptData) {
        // The loading state is cleared in both branches. After a restore in the base64 flow the
        // result is held back; otherwise the page gets the formatter's own status and argument.
        onPhotoLoadingFinished()
        if (isWebViewRestoredPhotoBase64Flow) {
            handlePhotoBase64FormatFinishedFromWebViewRestored(scriptData)
            return
        }
        evaluateCallbackScript(scriptData.status, scriptData.scriptArgument)
    }

    override fun onPhotosBase64FormatError() {
        // Formatting failed, so the page gets FAILED with an empty argument.
        evaluateCallbackScript(FAILED)
        onPhotoLoadingFinished()
    }

    fun onDefaultSystemGalleryOpened() {
        // Analytics only: the system gallery was shown.
        viewModelScope.launch(ioContext) {
            postAdvertPhotoAnalyticsFacade.sendNewAdvertViewSystemGalleryEvent()
        }
    }

    fun onGalleryOpened() {
        // Analytics only: the native gallery was shown.
        viewModelScope.launch(ioContext) {
            postAdvertPhotoAnalyticsFacade.sendNewAdvertViewNativeGalleryEvent()
        }
    }

    /**
     * Saves the result status of the system permission dialog
     */
    fun onRequestSystemPermissionsResult(status: Int?) {
        // A null status is ignored. Any other status is stored, and openGallery later reads it
        // through isPermissionDenied to send the user to the settings screen.
        status ?: return
        viewModelScope.launch(ioContext) {
            postAttachPhotoSystemPermissionDialogResultRepository.setPermissionStatus(status)
        }
    }

    fun onSmsReceived(messageText: String) {
        // Calls the page's handleSmsCode function with the message wrapped as escaped JSON. Unlike
        // callbacks, it needs no saved callback name and clears nothing.
        evaluateScript(HANDLE_SMS_CODE, objectMapper.writeValueAsStringSafely(SmsCodeScriptData(messageText)))
    }

    fun onPaidPackagePaymentConfirmed(paymentDetailsViewData: PaymentDetailsViewData) {
        // Progress turns on synchronously, so this must be called on the main thread. The use case
        // then reports through the PayPaidPackagePresenter methods above, each of which turns
        // progress off.
        loadPaymentProgressLiveData.value = true
        viewModelScope.launch(ioContext) {
            payPaidPackageUseCase.execute(paymentDetailsViewData, this@PostAdvertWebViewModel)
        }
    }

    fun onConfirmationDialogCancelButtonClicked() {
        // Dismissing the confirmation dialog answers the page with CANCELLED.
        evaluateCallbackScript(CANCELLED)
    }

    fun onPaymentMethodsBottomSheetDialogDismissed() {
        // Dismissing the payment methods sheet also answers CANCELLED.
        evaluateCallbackScript(CANCELLED)
    }

    fun onPaymentSucceededFromPaymentMethods() {
        // After a restore, evaluation waits for outside code to act on
        // shouldEvaluatePaymentMethodsSuccessScriptLater.
        if (isWebViewRestored) {
            shouldEvaluatePaymentMethodsSuccessScriptLater = true
            return
        }
        evaluateApplyPackagePaymentSuccessScriptData(isFromThirdPaymentService = false)
    }

    fun onNavigatedToThirdPaymentService(thirdPartyAppLinkViewData: ThirdPartyAppLinkViewData) {
        // The link data is saved in SavedStateHandle so the cabinet navigation can use it after
        // recreation. The page is told about the success, with isFromThirdPaymentService true,
        // right away.
        savedStateHandle[THIRD_PARTY_APP_LINK_VIEW_DATA] = thirdPartyAppLinkViewData
        evaluateApplyPackagePaymentSuccessScriptData(isFromThirdPaymentService = true)
    }

    fun onPhotoTakeChooseResultError() {
        // An error from the camera or chooser result answers FAILED.
        evaluateCallbackScript(FAILED)
    }

    private fun getAdditionalHeaders(): Map<String, String> {
        // Merges the promoter key with the cookie values and drops null or blank values. Example:
        // with a null promoter key and no stored credential (token ""), neither promoter-key nor
        // x-auth-token is sent as a header.
        return mapOf(PROMOTER_KEY to promoterSavingKeyLocalDataSource.getKey())
            .plus(getCookies())
            .filterNotNullValues()
            .filter { (_, value) -> value.isNotBlank() }
    }

    private fun constructWebViewUrl() {
        viewModelScope.launch(ioContext) {
            // The result arrives in onWebViewUrlConstructed, which sets the cookies and loads the
            // page.
            constructPostWebViewUrlUseCase.execute(baseUrl, presenter = this@PostAdvertWebViewModel)
        }
    }

    private fun setDefaultCookies(url: String) {
        // Each entry becomes name=value with path=/ for the page URL. Blank values are not
        // filtered here, unlike in the headers.
        getCookies().forEach { (key, value) ->
            cookieManager.setCookie(url, String.format(WEB_COOKIE_TEMPLATE, key, value))
        }
    }

    private fun setCdnCookie(url: String) {
        // The CDN host is written with a leading // and with the domain fixed by
        // WEB_CDN_COOKIE_TEMPLATE, not taken from the URL's host.
        cookieManager.setCookie(
            url,
            String.format(WEB_CDN_COOKIE_TEMPLATE, CDN_HOST_COOKIE_NAME, cdnCookiesFacade.getCdnHost())
        )
    }

    private fun getCookies(): Map<String, String> {
        // A missing credential gives an empty token. Entries whose value is null are dropped.
        val token = credentialStorage.read()?.token ?: ""
        return mapOf(
            "app-os-name" to "android",
            "app-os-version" to Build.VERSION.RELEASE,
            "app-version" to APP_VERSION,
            "app-locale" to localeRepository.getPreferenceLanguage(),
            "x-phone-id" to installationId.phoneId,
            "x-auth-token" to token
        ).filterNotNullValues()
    }

    //PHOTO BASE64 FLOW
    private fun onPhotosSelectedBase64(uriList: List<String>) {
        // Base64 flow: the formatter does the work, so no selected count is stored for the upload
        // data source.
        addPhotosBase64(uriList)
        viewModelScope.launch(ioContext) {
            //Send analytics event
            postAdvertPhotoAnalyticsFacade.sendNewAdvertUploadSnappedPhotoEvent()
        }
    }

    private fun addPhotosBase64(uriList: List<String>) {
        postAdvertWebViewNavigationLiveData.setValue(PostAdvertWebViewNavigation.HideGallery)
        postAdvertWebViewStateLiveData.setValue(PostAdvertWebViewState.PhotoLoading)
        viewModelScope.launch(ioContext) {
            // The JSON parameter saved by onChoosePhotoAction goes along with the URIs. If none is
            // saved, the coroutine returns without formatting.
            val jsonParam = savedStateHandle.get<String>(SCRIPT_JSON_PARAM) ?: return@launch
            photoBase64FormatterUseCase.execute(
                PhotoBase64Data.GalleryPhotoBase64Data(uriList, jsonParam),
                presenter = this@PostAdvertWebViewModel
            )
        }
    }
    //PHOTO BASE64 FLOW

    private fun addPhotos(uriList: List<String>) {
        // PhotoLoading is set before the background work, and runAddPhotos then adds the gallery
        // photos on ioContext.
        postAdvertWebViewStateLiveData.setValue(PostAdvertWebViewState.PhotoLoading)
        viewModelScope.launch(ioContext) {
            runAddPhotos(uriList)
        }
    }

    //PHOTO BASE64 FLOW
    private fun onPhotoTakenBase64(photoPath: String) {
        addPhotoBase64(photoPath)
        viewModelScope.launch(ioContext) {
            //Send analytics event
            postAdvertPhotoAnalyticsFacade.sendNewAdvertUploadSnappedPhotoEvent()
        }
    }

    private fun addPhotoBase64(photoPath: String) {
        postAdvertWebViewNavigationLiveData.setValue(PostAdvertWebViewNavigation.HideGallery)
        postAdvertWebViewStateLiveData.setValue(PostAdvertWebViewState.PhotoLoading)
        viewModelScope.launch(ioContext) {
            // Same as the gallery case, but wraps a single camera path.
            val jsonParam = savedStateHandle.get<String>(SCRIPT_JSON_PARAM) ?: return@launch
            photoBase64FormatterUseCase.execute(
                PhotoBase64Data.CameraPhotoBase64Data(photoPath, jsonParam),
                presenter = this@PostAdvertWebViewModel
            )
        }
    }
    //PHOTO BASE64 FLOW

    private fun addPhoto(photoPath: String) {
        postAdvertWebViewStateLiveData.setValue(PostAdvertWebViewState.PhotoLoading)
        viewModelScope.launch(ioContext) {
            // The photo starts as not uploaded. The use case reports back to this class as both
            // its error presenter and its list presenter.
            addPhotoFromCameraUseCase.execute(
                photoData = PhotoData(photoPath = photoPath, isUploaded = false),
                photoAddErrorPresenter = this@PostAdvertWebViewModel,
                presenter = this@PostAdvertWebViewModel
            )
        }
    }

    private fun savePhotoListToState() {
        // Written on every save, even when empty. On restore it is read back only when neither
        // memory nor the photo repository holds photos.
        savedStateHandle[PHOTO_LIST] = photoDataList
    }

    //PHOTO BASE64 FLOW
    private val isTakePhotoFromCameraClickedForBase64Flow: Boolean
        get() {
            // Kept in SavedStateHandle rather than in fields so that it survives process
            // recreation. A missing key reads as false.
            return savedStateHandle[IS_TAKE_PHOTO_FROM_CAMERA_CLICKED_FOR_BASE64_FLOW] ?: false
        }
    //PHOTO BASE64 FLOW

    //PHOTO BASE64 FLOW
    private val isPhotosSelectedForBase64Flow: Boolean
        get() {
            return savedStateHandle[IS_PHOTOS_SELECTED_FOR_BASE64_FLOW] ?: false
        }
    //PHOTO BASE64 FLOW

    //PHOTO BASE64 FLOW
    private fun handleWebViewRestoredPhotoBase64Flow() {
        // Marks the restore and resets both pending flags, so the held-back path is entered only
        // once for each pending pick.
        isWebViewRestoredPhotoBase64Flow = true
        savedStateHandle[IS_TAKE_PHOTO_FROM_CAMERA_CLICKED_FOR_BASE64_FLOW] = false
        savedStateHandle[IS_PHOTOS_SELECTED_FOR_BASE64_FLOW] = false
    }
    //PHOTO BASE64 FLOW

    //PHOTO BASE64 FLOW
    private fun handlePhotoBase64FormatFinishedFromWebViewRestored(scriptData: PhotoBase64FormatterScriptData) {
        // Both fields are written on the main thread, where
        // evaluateCameraPhotoBase64FormatScriptAfterClosePreloader also reads them.
        viewModelScope.launch(uiContext) {
            shouldEvaluatePhotoBase64FormatScriptLater = true
            receivedPhotoBase64ScriptData = scriptData
        }
    }
    //PHOTO BASE64 FLOW

    private fun restorePhotoListFromState() {
        // Example: memory is empty, the repository gives null (getOrNull on a failure) or an empty
        // list, and PHOTO_LIST holds two photos, so both go to restorePhotosUseCase. Its result
        // arrives in onPhotoListUpdate and starts the upload.
        if (photoDataList.isNotEmpty()) {
            return
        }
        viewModelScope.launch(ioContext) {
            val photos = postAttachPhotoRepository.getPhotos().getOrNull()
            if (photos != null && photos.isNotEmpty()) {
                return@launch
            }
            val list = savedStateHandle.get<List<PhotoData>>(PHOTO_LIST) ?: return@launch
            restorePhotosUseCase.execute(photoList = list, presenter = this@PostAdvertWebViewModel)
        }
    }

    private fun restorePhotosUploadFinishedResult() {
        // The finished flag is reset after the answer, so a second restore does not answer the
        // page twice.
        if (uploadedPhotosResponseScriptDataSource.getIsPhotosUploadFinished().not()) {
            return
        }
        onPhotosUploadFinished()
        uploadedPhotosResponseScriptDataSource.setPhotosUploadedFinished(false)
    }

    //PHOTO BASE64 FLOW
    private fun restorePhotoBase64FormatterUseCase() {
        viewModelScope.launch(ioContext) {
            // The restore use case reports through this class as its formatter presenter, so any
            // result passes the held-back check in onPhotosBase64FormatFinished.
            photoBase64FormatterRestoreUseCase.execute(this@PostAdvertWebViewModel)
        }
    }
    //PHOTO BASE64 FLOW

    internal fun onChoosePhotoAction(webPageEvent: PostAdvertWebPageEvent, isBase64Flow: Boolean) {
        // Saves what the later answer needs, so results that arrive after recreation still reach
        // the right page callback and use the same flow.
        savedStateHandle[CALLBACK_NAME] = webPageEvent.callbackName
        savedStateHandle[SCRIPT_JSON_PARAM] = webPageEvent.jsonParam
        savedStateHandle[IS_CHOOSE_PHOTO_BASE64_FLOW] = isBase64Flow
        openGallery()
    }

    private fun openGallery() {
        // A remembered denial sends the user to the settings screen. Otherwise the runtime
        // permission is checked and requested if missing, and a granted result returns to
        // onPermissionRequestResult with OPEN_GALLERY_REQUEST_CODE.
        if (postAttachPhotoSystemPermissionDialogResultRepository.isPermissionDenied()) {
            postAdvertWebViewNavigationLiveData.setValue(
                PostAdvertWebViewNavigation.RequestWriteExternalStorageSettingsPermission(
                    requestCode = OPEN_GALLERY_REQUEST_CODE
                )
            )
            return
        }
        if (permissionRepository.hasPermission(galleryPermission)) {
            navigateToOpenGallery()
        } else {
            requestStorageSystemPermission(OPEN_GALLERY_REQUEST_CODE)
            sendNewAdvertViewPermissionEvent(PERMISSION_TYPE_MEMORY)
        }
    }

    private fun navigateToOpenGallery() {
        postAdvertWebViewNavigationLiveData.setValue(PostAdvertWebViewNavigation.Gallery)
    }

    private fun requestStorageSystemPermission(requestCode: Int) {
        postAdvertWebViewNavigationLiveData.setValue(
            PostAdvertWebViewNavigation.RequestWriteExternalStorageSystemPermission(requestCode)
        )
    }

    private fun onPhotoListReceived() {
        viewModelScope.launch(ioContext) {
            // The upload needs the saved JSON parameter. It is stored for the upload use case
            // first, and the upload then reports back through UploadWebViewPhotosPresenter.
            val jsonParam = savedStateHandle.get<String>(SCRIPT_JSON_PARAM) ?: return@launch
            saveWebViewPhotosJsonParamsUseCase.execute(jsonParam)
            uploadWebViewPhotosUseCase.execute(presenter = this@PostAdvertWebViewModel)
        }
    }

    private fun setUploadedPhotoNativeErrorData(exception: PhotoSizeException) {
        uploadedPhotosResponseScriptDataSource.addUploadedPhotoNativeErrorData(
            UploadedPhotoNativeErrorScriptData(
                key = photoSizeExceptionMessageFactory.getPhotoSizeExceptionErrorKey(exception),
                body = photoSizeExceptionMessageFactory.getPhotoSizeExceptionMessage(exception)
            )
        )
        // Each size error is stored, and the page is answered only once enough errors have been
        // collected.
        if (shouldEvaluatePhotoSizeNativeErrorScript) {
            evaluateCallbackScript(SUCCESS, getUploadedPhotoJsonScript())
        }
    }

    private val shouldEvaluatePhotoSizeNativeErrorScript: Boolean
        get() = when (initiallySelectedPhotosSize) {
            1 -> true
            uploadedPhotosResponseScriptDataSource.getPhotoSizeNativeErrorsSize() -> true
            else -> false
        }

    private fun onLocalPhotoError(errorMessage: String?) {
        // The message goes to the view on the main thread, and a FAILED answer is sent to the page
        // as well.
        viewModelScope.launch(uiContext) {
            addPhotoErrorMessageLiveData.value = errorMessage
        }
        evaluateCallbackScript(FAILED)
    }

    // Internal so that code outside this class can evaluate a deferred success. The argument is a
    // JSON object carrying isFromThirdPaymentService.
    internal fun evaluateApplyPackagePaymentSuccessScriptData(isFromThirdPaymentService: Boolean) {
        evaluateCallbackScript(
            status = SUCCESS,
            scriptArgument = objectMapper.writeValueAsStringSafely(
                ApplyPackagePaymentSuccessScriptData(
                    isFromThirdPaymentService = isFromThirdPaymentService
                )
            )
        )
    }

    private fun evaluateCallbackScript(status: String, scriptArgument: String? = EMPTY) {
        // Without a saved callback name nothing is evaluated, and because of this early return the
        // data sources are not cleared either.
        val callback = savedStateHandle.get<String>(CALLBACK_NAME) ?: return
        viewModelScope.launch(uiContext) {
            // Produces callbackHandler['name']('STATUS','arg'), with the argument escaped for the
            // single-quoted literal.
            postAdvertWebViewActionLiveData.setValue(
                PostAdvertWebViewAction.EvaluateJavascript(
                    String.format(JS_CALLBACK_TEMPLATE, callback, status, escapeForJsString(scriptArgument.orEmpty()))
                )
            )
        }
        // Every answer clears both photo data sources on ioContext, so the next request starts
        // from empty data.
        clearUploadedPhotosDataSource()
        clearLocalPhotoBase64DataRestoreDataSource()
    }

    private fun clearUploadedPhotosDataSource() {
        viewModelScope.launch(ioContext) {
            uploadedPhotosResponseScriptDataSource.clear()
        }
    }

    private fun clearLocalPhotoBase64DataRestoreDataSource() {
        viewModelScope.launch(ioContext) {
            localPhotoBase64DataRestoreDataSource.clear()
        }
    }

    private fun evaluateScript(script: String, scriptArgument: String? = EMPTY) {
        viewModelScope.launch(uiContext) {
            // Calls a named page function with one escaped string argument. It needs no callback
            // name and clears nothing.
            postAdvertWebViewActionLiveData.setValue(
                PostAdvertWebViewAction.EvaluateJavascript(
                    String.format(JS_TEMPLATE, script, escapeForJsString(scriptArgument.orEmpty()))
                )
            )
        }
    }

    // Escapes the value for use inside a single-quoted JavaScript string literal
    private fun escapeForJsString(value: String): String {
        // Backslashes are doubled first; the other order would also double the backslash added
        // before each quote. Example: a'b\c becomes a\'b\\c.
        return value.replace("\\", "\\\\").replace("'", "\\'")
    }

    private fun getUploadedPhotoJsonScript(): String {
        return uploadedPhotosResponseScriptDataSource.getUploadedPhotosWebViewScriptJson()
    }

    private fun sendNewAdvertViewPermissionEvent(type: String) {
        viewModelScope.launch(ioContext) {
            // Records which permission prompt was shown; the gallery path passes
            // PERMISSION_TYPE_MEMORY.
            postAdvertPhotoAnalyticsFacade.sendNewAdvertViewPermissionEvent(type)
        }
    }

    private fun sendGiveAccessToPhotoEvent() {
        viewModelScope.launch(ioContext) {
            postAdvertAnalyticsFacade.sendGiveAccessToPhotoEvent()
        }
    }

    internal fun onSetAutTokenCredentialAction(scriptJsonParams: String?) {
        viewModelScope.launch(ioContext) {
            // A null parameter is ignored. Otherwise the page's JSON goes to the credential use
            // case on ioContext.
            saveAuthCredentialUseCase.execute(scriptJsonParams ?: return@launch)
        }
    }

    internal fun onGoToScreenAction(jsonParams: String?) {
        viewModelScope.launch(ioContext) {
            // A null parameter is ignored. The use case reports navigation back through
            // PostWebViewGoToNativeScreenPresenter.
            postWebViewGoToNativeScreenUseCase.execute(jsonParams ?: return@launch, this@PostAdvertWebViewModel)
        }
    }

    internal fun onPostWebViewClose() {
        // Launched on uiContext so that background presenter callbacks can call it.
        viewModelScope.launch(uiContext) {
            postAdvertWebViewNavigationLiveData.setValue(PostAdvertWebViewNavigation.PostWebViewClose)
        }
    }

    private fun onCabinetScreenNavigateFromPost(
        isPackageApplied: Boolean,
        advertId: Long?,
        userAdvertsTab: UserAdvertsTab
    ) {
        viewModelScope.launch(uiContext) {
            postAdvertWebViewNavigationLiveData.setValue(
                PostAdvertWebViewNavigation.GoCabinetFromPost(advertId, userAdvertsTab, isPackageApplied)
            )
        }
    }

    private fun clearPostWebViewDraftAndNavigateToCabinet() {
        // Clears the draft, then the photo count and source kept for analytics, all in one
        // ioContext coroutine.
        viewModelScope.launch(ioContext) {
            clearDraftUseCase.execute(source = CLEAR_DRAFT_LOG_SOURCE)
            clearPostAdvertAnalyticsData()
        }
    }

    private fun clearPostAdvertAnalyticsData() {
        postCurrentAdvertRepository.clearPhotoCount()
        postCurrentAdvertRepository.clearSource()
    }

    internal fun handleScriptAnalyticsEvent(jsonParams: String?) {
        viewModelScope.launch(ioContext) {
            // A null parameter is ignored, and the page's analytics JSON is sent on ioContext.
            sendScriptAnalyticsEventUseCase.execute(jsonParams ?: return@launch)
        }
    }

    internal fun onApplyPackageAction(webPageEvent: PostAdvertWebPageEvent) {
        // Uses the same saved keys as a photo request, so the payment outcome answers this page
        // callback. A null JSON parameter stops before the use case runs.
        savedStateHandle[CALLBACK_NAME] = webPageEvent.callbackName
        savedStateHandle[SCRIPT_JSON_PARAM] = webPageEvent.jsonParam
        viewModelScope.launch(ioContext) {
            postWebViewApplyPackageUseCase.execute(webPageEvent.jsonParam ?: return@launch, this@PostAdvertWebViewModel)
        }
    }

    private fun sendPaidPackagePaymentSuccessEvent(paymentDetailsViewData: PaymentDetailsViewData) {
        // Calls the injected facade directly; the delegated interface methods reach the same
        // object.
        paymentAnalyticsFacade.onPaymentSucceededScreenShown(paymentDetailsViewData)
    }

    internal fun getPostSource(): String {
        // Empty when no source is stored. Called inside withContext(ioContext) by
        // onNotEnoughMoneyOrUnauthorizedUser.
        return postCurrentAdvertRepository.getSource().get().orEmpty()
    }

    private fun addWebViewJsEventLog(webPageEvent: PostAdvertWebPageEvent) {
        // The time is taken when the event is received, before any handling.
        webViewLogsRepository.addLog(
            WebViewJsEvent(
                eventName = webPageEvent.eventName,
                json = webPageEvent.jsonParam.orEmpty(),
                startTimeMillis = System.currentTimeMillis()
            )
        )
    }

    private fun onPhotoLoadingFinished() {
        // Posted to uiContext because background presenter callbacks reach it.
        viewModelScope.launch(uiContext) {
            postAdvertWebViewStateLiveData.setValue(PostAdvertWebViewState.PhotoLoadingFinished)
        }
    }

    //PHOTO BASE64 FLOW
    internal fun evaluateCameraPhotoBase64FormatScriptAfterClosePreloader() {
        // Resets the flag, evaluates and then clears the held data, all on the main thread. With
        // no held data only the flag is reset.
        viewModelScope.launch(uiContext) {
            shouldEvaluatePhotoBase64FormatScriptLater = false
            val data = receivedPhotoBase64ScriptData ?: return@launch
            evaluateCallbackScript(data.status, data.scriptArgument)
            receivedPhotoBase64ScriptData = null
        }
    }
    //PHOTO BASE64 FLOW

    //PHOTO BASE64 FLOW
    private fun isPhotoBase64FlowProceeded(): Boolean {
        // Set for each photo request by onChoosePhotoAction. A missing key means the native flow.
        return savedStateHandle[IS_CHOOSE_PHOTO_BASE64_FLOW] ?: false
    }
    //PHOTO BASE64 FLOW

    // Validation errors are not handled on this screen
    override fun onValidationError(errors: List<PostParameterValidationError>) {
    }

    // The string values of the SavedStateHandle keys must stay stable, or state saved under an old
    // key is not found after restore.
    companion object {
        private const val EMPTY = ""

        private const val WEB_COOKIE_TEMPLATE = "%s=%s; path=/"
        private const val WEB_CDN_COOKIE_TEMPLATE = "%s=//%s; domain=.classifieds.example; path=/"
        private const val CDN_HOST_COOKIE_NAME = "kluz_cdn_host"

        private const val APP_VERSION = "24.11.27"

        /**
         * JS_TEMPLATE calls a global page function. JS_CALLBACK_TEMPLATE looks the callback up by
         * name in the page's callbackHandler and passes the status, then the argument.
         */
        private const val JS_TEMPLATE = "javascript:%s('%s')"
        private const val JS_CALLBACK_TEMPLATE = "javascript:callbackHandler['%s']('%s','%s')"

        /**
         * Status strings passed as the first argument of page callbacks.
         */
        private const val SUCCESS = "SUCCESS"
        private const val FAILED = "FAILED"
        private const val CANCELLED = "CANCELLED"

        private const val HANDLE_SMS_CODE = "handleSmsCode"

        private const val THIRD_PARTY_APP_LINK_VIEW_DATA = "thirdPartyAppLinkViewData"

        private const val CALLBACK_NAME = "CALLBACK_NAME"
        private const val SCRIPT_JSON_PARAM = "SCRIPT_JSON_PARAM"
        private const val PHOTO_LIST = "photo_list"

        //PHOTO BASE64 FLOW
        private const val IS_CHOOSE_PHOTO_BASE64_FLOW = "isChoosePhotoBase64Flow"
        private const val IS_TAKE_PHOTO_FROM_CAMERA_CLICKED_FOR_BASE64_FLOW = "isTakePhotoFromCameraClickedForBase64Flow"
        private const val IS_PHOTOS_SELECTED_FOR_BASE64_FLOW = "isPhotosSelectedForBase64Flow"
        //PHOTO BASE64 FLOW

        private const val PROMOTER_KEY = "promoter-key"

        /**
         * Sent with the permission request and checked in onPermissionRequestResult to decide
         * whether to open the gallery.
         */
        private const val OPEN_GALLERY_REQUEST_CODE = 1
        private const val PERMISSION_TYPE_MEMORY = "memory"

        private const val CLEAR_DRAFT_LOG_SOURCE = "PostAdvertWebViewModel.clearPostWebViewDraftAndNavigateToCabinet"
    }

}
