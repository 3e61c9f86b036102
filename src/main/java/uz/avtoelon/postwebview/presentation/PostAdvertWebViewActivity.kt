/*
 * Hosts the advert-posting web page and links it to native features: photo picking, storage
 * permission, SMS code retrieval, package payment and routing to the cabinet. Page events come in
 * through the JS callback and the web view client and go to PostAdvertWebViewModel. That one model
 * serves as both controller and live data provider, and the activity only renders the actions,
 * states and navigations it emits. PickerAbilityViewModel chooses between the in-app picker and
 * the system gallery, and PaymentMethodsSharedViewModel reports what happened in the payment
 * sheet. The SMS receiver and the saved web view history follow the activity lifecycle.
 */
package uz.avtoelon.postwebview.presentation

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView

import androidx.annotation.StringRes
import androidx.annotation.UiThread
import androidx.fragment.app.Fragment

import com.google.android.gms.auth.api.phone.SmsRetriever

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import kz.albevo.archextension.extensions.observeNonNull
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.authentication.sms.SmsCodeBroadcastReceiver
import kz.albevo.authentication.sms.SmsListener
import kz.albevo.kolesadesign.errorview.ErrorViewWithAction
import kz.albevo.permissions.AccessPermission
import kz.albevo.permissions.Permission
import kz.albevo.permissions.PermissionRequester
import kz.albevo.permissions.dialog.PermissionDialog
import kz.albevo.permissions.dialog.PermissionDialogListener
import kz.albevo.permissions.request.ManualType
import kz.albevo.permissions.request.PermissionRequest
import kz.albevo.permissions.worker.PermissionSettingsRouter
import kz.albevo.photopicker.domain.model.PhotoPickerConfig
import kz.albevo.photopicker.domain.model.PhotoPickerImageSource
import kz.albevo.photopicker.presentation.PhotoPickerListener
import kz.albevo.photopicker.presentation.PhotoPickerV2Fragment
import kz.albevo.photopicker.presentation.PickerAbilityViewModel
import kz.albevo.photopicker.presentation.model.PickerAbilityNavigation
import kz.albevo.photopicker.presentation.router.ExternalChoosePhotoRouter
import kz.albevo.photopicker.presentation.router.PhotoPickerRouter
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show

import uz.avtoelon.R
import uz.avtoelon.cabinet.domain.model.CabinetSource
import uz.avtoelon.cabinet.domain.model.UserAdvertsTab
import uz.avtoelon.main.MainRouter
import uz.avtoelon.motivation.presentation.model.MotivationSource
import uz.avtoelon.navigation.navigation.Profile
import uz.avtoelon.newpayment.ConfirmationAlertDialogRouter
import uz.avtoelon.newpayment.presentation.model.PaymentConfirmation
import uz.avtoelon.paymentmethods.presentation.PaymentMethodsBottomSheetDialogFragmentRouter
import uz.avtoelon.paymentmethods.presentation.PaymentMethodsSharedViewModel
import uz.avtoelon.paymentmethods.presentation.ThirdPartyAppLinkActivityResolver
import uz.avtoelon.paymentmethods.presentation.model.PaymentDetailsViewData
import uz.avtoelon.paymentmethods.presentation.model.PaymentMethodSource
import uz.avtoelon.paymentmethods.presentation.model.PaymentMethodsActionState
import uz.avtoelon.paymentmethods.presentation.model.PaymentThirdPartyAppSource
import uz.avtoelon.paymentmethods.presentation.model.ThirdPartyAppLinkViewData
import uz.avtoelon.permissions.PermissionFactoryResolver
import uz.avtoelon.postv3.photo.presentation.IntentResultParser
import uz.avtoelon.postv3.presentation.PostAdvertAlertDialogErrorHelper
import uz.avtoelon.postv3.presentation.model.NavigationDirection
import uz.avtoelon.postv3.presentation.model.PostAdvertNavigation
import uz.avtoelon.postwebview.presentation.model.PostAdvertWebViewAction
import uz.avtoelon.postwebview.presentation.model.PostAdvertWebViewNavigation
import uz.avtoelon.postwebview.presentation.model.PostAdvertWebViewState
import uz.avtoelon.ui.BaseActivity
import uz.avtoelon.ui.widget.LoadableView
import uz.avtoelon.web.WebUrlFacade

// Name under which the JS callback object is exposed to the web page
private const val JS_EVENT_CALLBACK_INTERFACE = "nativeEvent"

// Request code for picking photos from the gallery
private const val RC_GALLERY = 1

private val ACTIVITY_TAG = PostAdvertWebViewActivity::class.java.simpleName
/**
 * The upload progress sheet is shown under this fragment tag and found again by it after
 * recreation.
 */
private val PHOTO_UPLOAD_PROGRESS_TAG = PostPhotoUploadProgressBottomSheetFragment::class.java.simpleName

/**
 * These request codes are for startActivityForResult and are handled in onActivityResult.
 * REQUEST_GALLERY and the storage permission code share the value 1 without clashing, because
 * activity results and permission results come through separate callbacks.
 */
private const val REQUEST_GALLERY = 1
private const val REQUEST_PICK_IMAGE_FROM_DEFAULT_GALLERY = 9
/**
 * Only permission results with this code are handled. The requestCode sent by the view model in
 * RequestWriteExternalStorageSystemPermission must equal 1, or its result is ignored.
 */
private const val REQUEST_CODE_WRITE_EXTERNAL_STORAGE_PERMISSIONS = 1
/**
 * These two are passed to setResult as result codes, not request codes. The launching screen tells
 * the native-post hand-off (9) apart from a plain close (10).
 */
private const val REQUEST_CODE_OPEN_NATIVE_POST = 9
private const val REQUEST_CODE_POST_WEB_VIEW_CLOSE = 10

/**
 * Implements the photo picker, permission dialog and dialog click callbacks itself, so the picker
 * fragment and the error dialogs report straight back here.
 */
internal class PostAdvertWebViewActivity : BaseActivity(), PhotoPickerListener, PermissionDialogListener,
    DialogInterface.OnClickListener {

    /**
     * Both saved-state view models and the shared payment model are resolved for this activity.
     */
    private val postAdvertWebViewModel: PostAdvertWebViewModel by stateViewModel()
    private val pickerAbilityViewModel: PickerAbilityViewModel by stateViewModel()
    private val paymentMethodsSharedViewModel: PaymentMethodsSharedViewModel by viewModel()

    /**
     * Controller and liveDataProvider are the same PostAdvertWebViewModel instance, seen through
     * the two contract interfaces: one takes inputs and the other exposes outputs.
     */
    private val controller: PostAdvertWebViewContract.Controller by lazy { postAdvertWebViewModel }
    private val liveDataProvider: PostAdvertWebViewContract.LiveDataProvider by lazy { postAdvertWebViewModel }
    /**
     * The view model is passed as the constructor argument, so page events from JavaScript go
     * straight to it as a PostAdvertWebViewJsEventListener.
     */
    private val jsCallback: PostAdvertWebViewJsCallback by inject { parametersOf(postAdvertWebViewModel) }
    private val permissionRequester: PermissionRequester by inject()
    private val externalChoosePhotoRouter: ExternalChoosePhotoRouter by inject()
    private val intentResultParser: IntentResultParser by inject()
    private val resourceManager: ResourceManager by inject()
    private val photoPickerRouter: PhotoPickerRouter by inject()
    private val postAdvertAlertDialogErrorHelper by lazy { PostAdvertAlertDialogErrorHelper() }
    /**
     * Built on first use, then reused by every register and unregister pair.
     */
    private val smsReceiverListener by lazy { initSmsReceiverListener() }
    private val smsCodeBroadcastReceiver: SmsCodeBroadcastReceiver by lazy { SmsCodeBroadcastReceiver() }
    /**
     * Only broadcasts with the SMS Retriever action match this filter.
     */
    private val broadcastReceiverFilter: IntentFilter by lazy { IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION) }
    private val photoUploadProgressBottomSheetRouter: PostPhotoUploadProgressBottomSheetRouter by inject()
    private val confirmationAlertDialogRouter: ConfirmationAlertDialogRouter by inject()
    private val paymentMethodsDialogRouter: PaymentMethodsBottomSheetDialogFragmentRouter by inject()
    private val mainRouter: MainRouter by inject()
    private val webUrlFacade: WebUrlFacade by inject()
    private val mActivityResolver: ThirdPartyAppLinkActivityResolver by inject()
    private val cookieManager: CookieManager by inject()

    /**
     * The gallery fragment is added into, and looked up by, the same view id as the web view.
     */
    private val fragmentContainer: Int = R.id.activity_post_advert_web_view

    private lateinit var webView: WebView
    private lateinit var errorView: ErrorViewWithAction
    private lateinit var progressView: View
    private lateinit var paymentLoadableView: LoadableView

    /**
     * Kept so that onClick can tell this dialog's buttons apart and onDestroy can dismiss it. It
     * is replaced each time a new attach-photo error is shown.
     */
    private var attachPhotoErrorDialog: DialogInterface? = null
    /**
     * Created once and reused for every upload. After recreation it may be taken from the fragment
     * manager instead of being created again.
     */
    private var photoUploadProgressDialog: PostPhotoUploadProgressBottomSheetFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // True only on the first creation, when there is no saved state, and false on any restore
        // after recreation.
        val isFreshOpening = savedInstanceState == null
        setContentView(R.layout.activity_post_advert_web_view)
        initViews()
        initWebView()
        observeViewModel()
        // The controller is told whether this is a fresh start, so it can tell a first load from a
        // restore.
        controller.onStart(isFreshOpening)
        // The SMS retriever is started only on the first creation, while the broadcast receiver
        // itself is registered on every onResume.
        if (isFreshOpening) {
            enableSmsRetrieving()
        }
    }

    override fun onBackPressed() {
        // While the upload sheet is visible, back neither leaves nor navigates. It only keeps the
        // web view blocked from touches.
        if (photoUploadProgressDialog?.isVisible == true) {
            setWebViewEnabled(enabled = false)
        } else {
            handleActivityBackPressed()
        }
    }

    override fun onDestroy() {
        // Dismisses any upload sheet and attach-photo error dialog so that neither outlives this
        // activity.
        dismissPhotoUploadProgressDialog()
        photoUploadProgressDialog = null
        attachPhotoErrorDialog?.dismiss()
        super.onDestroy()
    }

    override fun onPhotosSelected(photos: List<String>, imageSource: PhotoPickerImageSource) {
        // The image source is dropped because the controller only takes the paths.
        controller.onPhotosSelected(photos)
    }

    override fun onPhotoTaken(photoPath: String) {
        controller.onPhotoTaken(photoPath)
    }

    override fun onTakenPhotoError(error: Exception) {
        handleTakePhotoError(error)
    }

    override fun onPhotoPickerBackPressed() {
        // Removes the picker fragment and shows the action bar again, then tells the controller.
        hideGallery()
        controller.onPhotoPickerBackPressed()
    }

    override fun onTakePhotoClicked() {
        controller.onTakePhotoClicked()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are dropped for both request codes, so backing out of a
        // picker shows no error dialog.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            REQUEST_GALLERY -> handleGalleryResult(data)
            REQUEST_PICK_IMAGE_FROM_DEFAULT_GALLERY -> handlePickImageFromDefaultGalleryResult(data)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_CODE_WRITE_EXTERNAL_STORAGE_PERMISSIONS -> {
                // An empty grantResults array, as on a cancelled request, counts as denied and
                // sends null to the view model.
                val permissionIsGranted = grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED
                postAdvertWebViewModel.onRequestSystemPermissionsResult(grantResults.firstOrNull())
                if (!permissionIsGranted) return
                // On grant, the photo flow resumes exactly as when Gallery navigation arrives.
                pickerAbilityViewModel.onAddPhotoClicked()
            }
        }
    }

    override fun onPositiveButtonClicked(permissionDialog: PermissionDialog) {
        // Opens the system settings screen where the permission can be granted by hand, then
        // closes the dialog.
        startActivity(PermissionSettingsRouter().createIntent(this))
        permissionDialog.dismissDialog()
    }

    override fun onNegativeButtonClicked(permissionDialog: PermissionDialog) {
        permissionDialog.dismissDialog()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The controller saves first, then the web view writes its back/forward history into the
        // same bundle. Restore follows the same order.
        controller.onSaveInstanceState()
        webView.saveState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        controller.onRestoreInstanceState()
        webView.restoreState(savedInstanceState)

        // After recreation this field is null, but the sheet fragment may still be attached. It is
        // picked up by tag so that later dismiss and visibility checks reach it.
        if (photoUploadProgressDialog == null) {
            PostPhotoUploadProgressBottomSheetFragment.getExistingDialog(supportFragmentManager, PHOTO_UPLOAD_PROGRESS_TAG)?.let { photoUploadProgressDialog = it }
        }
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Only the negative button of the stored attach-photo dialog acts here. Any other button
        // or dialog routed here does nothing.
        if (dialog == attachPhotoErrorDialog) {
            when (which) {
                DialogInterface.BUTTON_NEGATIVE -> dialog.dismiss()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The receiver is registered only between onResume and onPause, so SMS codes reach the
        // view model only while the activity is in the foreground.
        registerSmsReceiverManager()
    }

    override fun onPause() {
        super.onPause()
        unregisterSmsReceiverManager()
    }

    private fun initViews() {
        webView = findViewById(R.id.activity_post_advert_web_view)
        errorView = findViewById(R.id.activity_post_advert_web_view_error_view)
        progressView = findViewById(R.id.activity_post_advert_web_view_progress)
        paymentLoadableView = findViewById(R.id.activity_post_advert_web_view_payment_progress)
        // Retry on the error view asks the controller to reload instead of reloading the web view
        // directly.
        errorView.setOnRetryButtonClickListener { controller.onRefresh() }
    }

    private fun initWebView() {
        with(webView.settings) {
            // JavaScript must be on for the page to call the nativeEvent interface and for
            // EvaluateJavascript actions to run.
            @SuppressLint("SetJavaScriptEnabled")
            javaScriptEnabled = true
            domStorageEnabled = true
        }
        // Page loading events go to the controller through this client, which also gets the URL
        // facade.
        webView.webViewClient = PostAdvertWebViewClient(controller, webUrlFacade)
        // The page reaches jsCallback as window.nativeEvent, for example nativeEvent.send(name,
        // json, callbackName).
        webView.addJavascriptInterface(jsCallback, JS_EVENT_CALLBACK_INTERFACE)
        // Third-party cookies are accepted for this web view only.
        cookieManager.setAcceptThirdPartyCookies(webView, true)
    }

    private fun handleActivityBackPressed() {
        // Back goes first to the picker fragment if it is on top, then to the web view history,
        // and only then to the controller.
        val fragment = getCurrentFragment()
        if (fragment is PhotoPickerV2Fragment) {
            // False means the picker did not use the back press, so it falls through to the web
            // view.
            val isHandled = fragment.onBackPressed()
            if (isHandled) return
        }
        handleWebViewBackPressed()
    }

    private fun handleWebViewBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            // With no page history left, the controller handles the back press.
            controller.onBackPressed()
        }
    }

    private fun getCurrentFragment() = supportFragmentManager.findFragmentById(fragmentContainer)

    private fun observeViewModel() {
        // Every stream is observed with this activity as lifecycle owner, and each maps to one
        // handler below.
        liveDataProvider.postAdvertWebViewActionLiveData.observeOnce(this, ::handleAction)
        liveDataProvider.postAdvertWebViewStateLiveData.observeOnce(this, ::handleWebViewState)
        liveDataProvider.postAdvertWebViewNavigationLiveData.observeNonNull(this, ::handleWebViewNavigation)
        liveDataProvider.addPhotoErrorMessageLiveData.observeOnce(this, ::handleAddPhotoErrorMessage)
        liveDataProvider.loadPaymentProgressLiveData.observeOnce(this, ::handlePaymentLoadProgress)
        pickerAbilityViewModel.navigationLiveData.observeOnce(this, ::handlePickerAbilityNavigation)
        paymentMethodsSharedViewModel.paymentMethodsActionState.observeOnce(this, ::handlePaymentMethodsActionState)
    }

    private fun initSmsReceiverListener(): SmsListener =
        object : SmsListener {
            override fun smsReceived(messageText: String) {
                // The full message text is passed on, and the activity does not parse the code out
                // of it.
                postAdvertWebViewModel.onSmsReceived(messageText)
            }
        }

    private fun registerSmsReceiverManager() {
        smsCodeBroadcastReceiver.registerSmsListener(smsReceiverListener)
        // From Android 14 (API 34), a receiver registered at runtime must state whether it is
        // exported. It is exported because the SMS Retriever broadcast comes from Google Play
        // services, and SEND_PERMISSION limits which senders are accepted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(
                smsCodeBroadcastReceiver,
                broadcastReceiverFilter,
                SmsRetriever.SEND_PERMISSION,
                null,
                RECEIVER_EXPORTED
            )
        } else {
            registerReceiver(smsCodeBroadcastReceiver, broadcastReceiverFilter, SmsRetriever.SEND_PERMISSION, null)
        }
    }

    private fun unregisterSmsReceiverManager() {
        // The listener is detached before the receiver is unregistered, the reverse of the order
        // used at registration.
        smsCodeBroadcastReceiver.unregisterSmsListener()
        unregisterReceiver(smsCodeBroadcastReceiver)
    }

    private fun enableSmsRetrieving() {
        // Creates a new retriever on each call, and it is called only from onCreate on a fresh
        // opening.
        PostWebViewSmsRetriever(this).enableSmsRetrieving()
    }

    @UiThread
    internal fun handleAction(action: PostAdvertWebViewAction) {
        // One-shot commands from the view model, applied directly to the web view or to the
        // activity.
        when (action) {
            is PostAdvertWebViewAction.LoadUrl -> {
                // The extra HTTP headers from the action go with this request only.
                webView.loadUrl(action.url, action.additionalHeaders)
            }
            is PostAdvertWebViewAction.Reload -> {
                webView.reload()
            }
            is PostAdvertWebViewAction.Finish -> {
                finish()
            }
            is PostAdvertWebViewAction.EvaluateJavascript -> {
                // The callback is null, so the script's return value is never read.
                webView.evaluateJavascript(action.script, null)
            }
            is PostAdvertWebViewAction.OpenBrowser -> {
                // Hands the URL to an external app through ACTION_VIEW.
                openBrowser(url = action.url)
            }
        }
    }

    @UiThread
    internal fun handleWebViewState(state: PostAdvertWebViewState) {
        // Each of the three page states shows exactly one of progress, error and web view. The two
        // photo states only toggle the upload sheet and leave those views as they are.
        when (state) {
            is PostAdvertWebViewState.PageLoading -> {
                progressView.show()
                webView.gone()
                errorView.gone()
            }
            is PostAdvertWebViewState.PageLoadingError -> {
                errorView.show()
                progressView.gone()
                webView.gone()
            }
            is PostAdvertWebViewState.PageLoadingFinished -> {
                webView.show()
                progressView.gone()
                errorView.gone()
            }
            is PostAdvertWebViewState.PhotoLoading -> {
                showPhotoUploadProgressDialog()
            }
            is PostAdvertWebViewState.PhotoLoadingFinished -> {
                dismissPhotoUploadProgressDialog()
            }
        }
        // Runs after every state. Once a sheet exists, web view touches are blocked while it is
        // visible and allowed again when it is not, and before the first upload the touch listener
        // is left alone.
        photoUploadProgressDialog?.let {
            setWebViewEnabled(enabled = !it.isVisible)
        }
    }

    @UiThread
    internal fun handleWebViewNavigation(navigation: PostAdvertWebViewNavigation) {
        when (navigation) {
            is PostAdvertWebViewNavigation.RequestWriteExternalStorageSystemPermission -> {
                // The request code comes from the view model, and the result is handled in
                // onRequestPermissionsResult only when it equals 1.
                val requestCode = navigation.requestCode
                requestPermissions(arrayOf(Permission.Gallery.value), requestCode)
            }
            is PostAdvertWebViewNavigation.RequestWriteExternalStorageSettingsPermission -> {
                // On the settings path, permissionRequester shows a settings dialog built in
                // getGalleryPermissionRequest.
                permissionRequester.requestPermissions(getGalleryPermissionRequest(navigation.requestCode))
            }
            is PostAdvertWebViewNavigation.Gallery -> {
                // PickerAbilityViewModel decides where to pick from and answers through
                // handlePickerAbilityNavigation.
                pickerAbilityViewModel.onAddPhotoClicked()
            }
            is PostAdvertWebViewNavigation.HideGallery -> {
                hideGallery()
            }
            is PostAdvertWebViewNavigation.GoForwardNativePost -> {
                onOpenPostNativeScreen(navigation)
            }
            is PostAdvertWebViewNavigation.PostWebViewClose -> {
                onPostWebViewClose()
            }
            is PostAdvertWebViewNavigation.OpenPackageApplyConfirmationScreenOnEnoughMoney -> {
                handleOpenPackageApplyConfirmationOnEnoughMoney(navigation)
            }
            is PostAdvertWebViewNavigation.OpenPackageApplyPaymentScreenOnNotEnoughMoney -> {
                handleOpenPackageApplyPaymentOnNotEnoughMoney(navigation)
            }
            is PostAdvertWebViewNavigation.GoCabinetFromThirdPaymentService -> {
                handleGoCabinetFromThirdPaymentService(navigation.thirdPartyAppLinkViewData)
            }
            is PostAdvertWebViewNavigation.GoCabinetFromPost -> {
                handleGoCabinetFromPost(navigation.advertId, navigation.userAdvertsTab, navigation.isPackageApplied)
            }
        }
    }

    private fun onOpenPostNativeScreen(navigation: PostAdvertWebViewNavigation.GoForwardNativePost) {
        // Hands off to the native posting flow: the screen data and progress go back to the
        // caller, always in the forward direction.
        val result = PostAdvertNavigation.Screen(
            screen = navigation.screenData,
            progress = navigation.postScreenProgress,
            navigationDirection = NavigationDirection.Forward
        )

        // The caller reads the result from the extra key openPostNativeScreen, and the result code
        // is 9 rather than RESULT_OK.
        val intent = Intent().apply { putExtra("openPostNativeScreen", result) }
        setResult(REQUEST_CODE_OPEN_NATIVE_POST, intent)
        finish()
    }

    private fun onPostWebViewClose() {
        // Signals a close with result code 10 and no data.
        setResult(REQUEST_CODE_POST_WEB_VIEW_CLOSE)
        finish()
    }

    @UiThread
    internal fun handlePickerAbilityNavigation(navigation: PickerAbilityNavigation) {
        when (navigation) {
            is PickerAbilityNavigation.Picker -> {
                showGallery()
            }
            is PickerAbilityNavigation.DefaultGallery -> {
                showOpenDefaultGalleryWithDialog()
            }
        }
    }

    private fun showOpenDefaultGalleryWithDialog() {
        // The view model is told before the chooser opens. The pick comes back to onActivityResult
        // under code 9.
        postAdvertWebViewModel.onDefaultSystemGalleryOpened()
        val title = getString(kz.albevo.photopicker.R.string.fragment_photo_picker_open_with_title)
        val intent = externalChoosePhotoRouter.getChoosePhotoIntent(title, false)
        startActivityForResult(intent, REQUEST_PICK_IMAGE_FROM_DEFAULT_GALLERY)
    }

    private fun getGalleryPermissionRequest(requestCode: Int): PermissionRequest {
        val factoryResolver = PermissionFactoryResolver(resourceManager)
        // Builds a ManualType request for the gallery permission with a storage settings dialog.
        // Its outcome goes to the controller, which implements PermissionRequestListener.
        return AccessPermission()
            .createBuilder(requestCode, arrayOf(Permission.Gallery.value))
            .withType(ManualType())
            .withSettingsDialogFactory(factoryResolver.createWriteExStorageSettingsDialogFactory())
            .withListener(controller)
            .build()
    }

    private fun handleGalleryResult(data: Intent?) {
        // A non-empty result sends the URIs on as strings. An empty one shows the not-found dialog
        // and reports a photo error to the view model.
        val dataResult = intentResultParser.parseGalleryIntentResult(data)
        if (dataResult.isNotEmpty()) {
            controller.onPhotosSelected(dataResult.map { it.toString() })
        } else {
            handleGalleryResultError()
        }
    }

    /**
     * Unlike handleGalleryResult, an empty selection here is dropped silently, with no dialog and
     * no error callback.
     */
    private fun handlePickImageFromDefaultGalleryResult(data: Intent?) {
        val dataResult = externalChoosePhotoRouter.parseGalleryIntentResult(data)
        if (dataResult.isNotEmpty()) {
            controller.onPhotosSelected(dataResult.map { it.toString() })
        }
    }

    private fun showGallery() {
        // The picker is stacked in fragmentContainer and put on the back stack so that
        // popBackStack in hideGallery removes it. commitAllowingStateLoss lets this run even after
        // state is saved, though such a transaction can be lost on restore.
        postAdvertWebViewModel.onGalleryOpened()
        val config = PhotoPickerConfig(
            buttonText = getString(R.string.fragment_post_attach_photo_picker_button)
        )
        val galleryFragment: Fragment = photoPickerRouter.createV2Fragment(config)
        supportFragmentManager
            .beginTransaction()
            .add(fragmentContainer, galleryFragment)
            .addToBackStack(null)
            .commitAllowingStateLoss()
        supportActionBar?.hide()
    }

    private fun hideGallery() {
        // Pops the top back stack entry, which is the one pushed by showGallery.
        supportFragmentManager.popBackStack()
        supportActionBar?.show()
    }

    private fun handleGalleryResultError() {
        Logger.e(ACTIVITY_TAG, "galleyIntent return empty data")
        showGalleryResultNotFoundError(R.string.fragment_photo_attach_error_activity_data_null)
        postAdvertWebViewModel.onPhotoTakeChooseResultError()
    }

    private fun showGalleryResultNotFoundError(@StringRes messageResId: Int) {
        // Cancel dialog: the positive button is passed as 0 with no listener, and negative clicks
        // go to onClick, which dismisses it.
        attachPhotoErrorDialog = postAdvertAlertDialogErrorHelper.showError(
            context = this,
            title = resources.getString(R.string.fragment_photo_attach_error),
            message = resources.getString(messageResId),
            positiveButton = 0,
            positiveListener = null,
            negativeButton = R.string.fragment_photo_attach_cancel,
            negativeListener = this
        )
    }

    private fun handleTakePhotoError(ex: Exception) {
        // Logs the exception and shows a dialog whose retry and cancel buttons both go to onClick.
        // Then it tells the view model the attempt failed.
        Logger.e(ACTIVITY_TAG, ex.localizedMessage, ex)
        attachPhotoErrorDialog = postAdvertAlertDialogErrorHelper.showError(
            context = this,
            title = resources.getString(R.string.fragment_photo_attach_error),
            message = resources.getString(R.string.fragment_photo_attach_error_cannot_create_file),
            positiveButton = R.string.fragment_photo_attach_retry,
            positiveListener = this,
            negativeButton = R.string.fragment_photo_attach_cancel,
            negativeListener = this
        )
        postAdvertWebViewModel.onPhotoTakeChooseResultError()
    }

    @UiThread
    internal fun handleAddPhotoErrorMessage(message: String) {
        // This dialog is not stored in attachPhotoErrorDialog, so only its own listener dismisses
        // it, not onDestroy or onClick.
        val onClickListener = DialogInterface.OnClickListener { di, _ -> di.dismiss() }
        postAdvertAlertDialogErrorHelper.showError(
            context = this,
            title = getString(R.string.fragment_photo_attach_error),
            message = message,
            positiveButton = 0,
            positiveListener = null,
            negativeButton = R.string.fragment_photo_attach_cancel,
            negativeListener = onClickListener
        )
    }

    private fun setWebViewEnabled(enabled: Boolean) {
        // Replaces any earlier touch listener. With enabled false, every touch is used up before
        // the web view sees it.
        webView.setOnTouchListener(getOnTouchWatcher(enabled))
    }

    // Swallows all touches while the web view is disabled
    private fun getOnTouchWatcher(enabled: Boolean) = View.OnTouchListener { _, _ -> !enabled }

    private fun initPhotoUploadProgressDialog() {
        // Creates the sheet at most once, so a restored or earlier instance is reused.
        if (photoUploadProgressDialog != null) return
        val title = getString(R.string.activity_post_advert_web_view_photo_upload_progress_title)
        photoUploadProgressDialog = photoUploadProgressBottomSheetRouter.createFragment(title)
    }

    private fun showPhotoUploadProgressDialog() {
        initPhotoUploadProgressDialog()
        // Shown under PHOTO_UPLOAD_PROGRESS_TAG so that onRestoreInstanceState can find it again.
        photoUploadProgressDialog?.show(supportFragmentManager, PHOTO_UPLOAD_PROGRESS_TAG)
    }

    private fun dismissPhotoUploadProgressDialog() {
        // Does nothing if no sheet was ever created.
        photoUploadProgressDialog?.dismissSafely()
    }

    @UiThread
    private fun handleOpenPackageApplyConfirmationOnEnoughMoney(
        navigation: PostAdvertWebViewNavigation.OpenPackageApplyConfirmationScreenOnEnoughMoney
    ) {
        // On the enough-balance path, the confirmation shows the package title and amountToPay.
        // Approve runs onPaymentConfirmed, and cancel tells the view model.
        val sum = navigation.paymentDetailsViewData.amountToPay
        val packageTitle = navigation.packageTitle
        val paymentConfirmation = PaymentConfirmation.Package(packageTitle, sum)
        confirmationAlertDialogRouter.createConfirmationAlertDialogWithConformation(
            context = this,
            confirmation = paymentConfirmation,
            resources = resources,
            onApprove = { onPaymentConfirmed(navigation.paymentDetailsViewData) },

            onCancel = {
                postAdvertWebViewModel.onConfirmationDialogCancelButtonClicked()
            }
        ).show()

        // Reported right after show(), with the same payment details the approve callback gets.
        postAdvertWebViewModel.onConfirmationDialogShown(navigation.paymentDetailsViewData)
    }

    private fun onPaymentConfirmed(paymentDetailsViewData: PaymentDetailsViewData) {
        // Two calls in this order: payment confirmed, then approve clicked, both with the same
        // details.
        postAdvertWebViewModel.onPaidPackagePaymentConfirmed(paymentDetailsViewData)
        postAdvertWebViewModel.onConfirmationDialogApproveButtonClicked(paymentDetailsViewData)
    }

    @UiThread
    internal fun handlePaymentLoadProgress(isLoading: Boolean) {
        if (isLoading) {
            paymentLoadableView.startLoading()
        } else {
            paymentLoadableView.stopLoading()
        }
    }

    @UiThread
    private fun handleOpenPackageApplyPaymentOnNotEnoughMoney(
        navigation: PostAdvertWebViewNavigation.OpenPackageApplyPaymentScreenOnNotEnoughMoney
    ) {
        // On the not-enough-balance path, the payment methods sheet opens with the WebViewPost and
        // NewAdvert sources and the post source from the navigation. This activity receives the
        // outcome as action states from paymentMethodsSharedViewModel.
        val bsdf = paymentMethodsDialogRouter.createFragment(
            paymentDetailsViewData = navigation.paymentDetailsViewData,
            paymentMethodSource = PaymentMethodSource.WebViewPost,
            motivationSource = MotivationSource.NewAdvert,
            postSource = navigation.postSource
        )
        // Shown without a tag, and the activity keeps no reference to the sheet.
        bsdf.show(supportFragmentManager, null)
    }

    private fun handleGoCabinetFromThirdPaymentService(thirdPartyAppLinkViewData: ThirdPartyAppLinkViewData) {
        // The deep link is matched by the app's package name and may be null, in which case only
        // the cabinet opens. The cabinet starts first, so the third-party app opens above it.
        val deepLinkIntent = mActivityResolver.getIntentForLinkMatchingByPackageName(this, thirdPartyAppLinkViewData)
        startActivity(getIntentToCabinetFromThirdPaymentService())
        deepLinkIntent?.let { startThirdPaymentServiceDeeplink(it) }
    }

    private fun startThirdPaymentServiceDeeplink(deepLinkIntent: Intent) {
        startActivity(deepLinkIntent)
    }

    private fun getIntentToCabinetFromThirdPaymentService(): Intent =
        mainRouter.createIntent(
            bottomTabScreen = Profile(
                cabinetSource = CabinetSource.PaymentThirdPartyApp(PaymentThirdPartyAppSource.PostMotivation)
            )
        )

    private fun handleGoCabinetFromPost(advertId: Long?, userAdvertsTab: UserAdvertsTab?, isPackageApplied: Boolean) {
        // Uses createTopIntent, unlike the third-party path, which uses createIntent.
        startActivity(getIntentToCabinetFromPost(isPackageApplied, advertId, userAdvertsTab))
    }

    /**
     * A null tab falls back to Active, and the cabinet source records whether a package was
     * applied.
     */
    private fun getIntentToCabinetFromPost(
        isPackageApplied: Boolean,
        advertId: Long?,
        userAdvertsTab: UserAdvertsTab?
    ): Intent =
        mainRouter.createTopIntent(
            bottomTabScreen = Profile(
                advertId = advertId,
                userAdvertsTab = userAdvertsTab ?: UserAdvertsTab.Active,
                cabinetSource = CabinetSource.PostAdvert(isPackageApplied)
            )
        )

    private fun openBrowser(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    @UiThread
    internal fun handlePaymentMethodsActionState(paymentMethodsActionState: PaymentMethodsActionState) {
        // Outcomes of the payment methods sheet, each passed on unchanged to the post view model.
        when (paymentMethodsActionState) {
            is PaymentMethodsActionState.Success -> {
                onPaymentSucceededFromPaymentMethods()
            }
            is PaymentMethodsActionState.DialogDismissed -> {
                onPaymentMethodsDialogDismissed()
            }
            is PaymentMethodsActionState.NavigatedToThirdPaymentService -> {
                onNavigatedToThirdPaymentService(paymentMethodsActionState.thirdPartyAppLinkViewData)
            }
        }
    }

    private fun onPaymentMethodsDialogDismissed() {
        postAdvertWebViewModel.onPaymentMethodsBottomSheetDialogDismissed()
    }

    private fun onPaymentSucceededFromPaymentMethods() {
        postAdvertWebViewModel.onPaymentSucceededFromPaymentMethods()
    }

    private fun onNavigatedToThirdPaymentService(thirdPartyAppLinkViewData: ThirdPartyAppLinkViewData) {
        postAdvertWebViewModel.onNavigatedToThirdPaymentService(thirdPartyAppLinkViewData)
    }
}
