/*
 * Shows the photos attached to an advert being posted, lets the user add more by camera, by an
 * in-app picker or by an external "open with" chooser, and moves on to the next step with or
 * without photos. The fragment is a thin view over PostAttachPhotoViewModel: clicks, activity
 * results and saved-state callbacks go to it through its Controller interface, and it sends back
 * list contents, loading state, snackbars, errors and navigation through LiveData observed in
 * startObserving. When the view model asks for the gallery, PickerAbilityViewModel decides which
 * picker is used. Views must be bound and the adapter created before observing starts, because
 * observers touch them, and the controller's onStart runs last.
 */
package uz.torvilio.postv3.photo.presentation.view

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED
import kz.albevo.archextension.extensions.observe
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.permissions.AccessPermission
import kz.albevo.permissions.PermissionRequester
import kz.albevo.permissions.dialog.PermissionDialogFactory
import kz.albevo.permissions.dialog.PermissionRequestListener
import kz.albevo.permissions.request.ManualType
import kz.albevo.permissions.request.PermissionRequest
import kz.albevo.permissions.request.PermissionRequestType
import kz.albevo.photopicker.presentation.PickerAbilityViewModel
import kz.albevo.photopicker.presentation.model.PickerAbilityNavigation
import kz.albevo.photopicker.presentation.router.ExternalChoosePhotoRouter
import kz.albevo.sdk.imageload.ImageLoadManager
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show
import kz.albevo.sdk.util.model.Response
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import org.koin.core.parameter.parametersOf
import uz.torvilio.R
import uz.torvilio.permissions.PermissionFactoryResolver
import uz.torvilio.postv3.photo.domain.model.TempPhotoFile
import uz.torvilio.postv3.photo.photopreview.PostAdvertDisplayPhotoRouter
import uz.torvilio.postv3.photo.presentation.IntentFactory
import uz.torvilio.postv3.photo.presentation.IntentResultParser
import uz.torvilio.postv3.photo.presentation.model.AdvertRemovePhotoErrorData
import uz.torvilio.postv3.photo.presentation.model.PhotoViewData
import uz.torvilio.postv3.photo.presentation.model.PostAttachPhotoNavigation
import uz.torvilio.postv3.photo.presentation.view.adapter.PostAttachPhotoAdapter
import uz.torvilio.postv3.photo.presentation.view.adapter.PostAttachPhotoAdapterCallback
import uz.torvilio.postv3.photo.presentation.view.adapter.PostAttachPhotoItemDecoration
import uz.torvilio.postv3.photo.presentation.view.adapter.PostAttachPhotoLayoutManager
import uz.torvilio.postv3.photo.presentation.view.dialog.AttachPhotoDialogListener
import uz.torvilio.postv3.photo.presentation.view.dialog.AttachPhotoDialogRouter
import uz.torvilio.postv3.photo.presentation.viewmodel.PostAttachPhotoContract
import uz.torvilio.postv3.photo.presentation.viewmodel.PostAttachPhotoViewModel
import uz.torvilio.postv3.presentation.PostAdvertAlertDialogErrorHelper
import uz.torvilio.postv3.presentation.PostAdvertScreenFragment
import uz.torvilio.postv3.presentation.model.PostRegularNavigation

/**
 * Экран добавления фото
 */
class PostAttachPhotoFragment : PostAdvertScreenFragment(), View.OnClickListener,
    DialogInterface.OnClickListener {

    /**
     * Koin builds the view model with screenData from the base screen fragment as its parameter;
     * stateViewModel keeps one instance across configuration changes and gives it saved state.
     */
    private val attachPhotoViewModel by stateViewModel<PostAttachPhotoViewModel> {
        parametersOf(screenData)
    }

    /**
     * Chooses between the in-app picker and the external chooser; its answer arrives through
     * navigationLiveData.
     */
    private val pickerAbilityViewModel by stateViewModel<PickerAbilityViewModel>()

    /**
     * The same view model instance, narrowed to the interface that receives user events; the lazy
     * only fixes the type.
     */
    private val attachPhotoController: PostAttachPhotoContract.Controller by lazy {
        attachPhotoViewModel
    }

    /**
     * The same view model again, narrowed to the interface that exposes the streams observed in
     * startObserving.
     */
    private val attachPhotoLiveDataProvider: PostAttachPhotoContract.LiveDataProvider by lazy {
        attachPhotoViewModel
    }

    /**
     * Each dependency is resolved from Koin on first access, with synchronized lazy
     * initialization.
     */
    private val permissionRequester: PermissionRequester by inject(mode = SYNCHRONIZED)
    private val intentFactory: IntentFactory by inject(mode = SYNCHRONIZED)
    private val attachPhotoDialogRouter: AttachPhotoDialogRouter by inject(mode = SYNCHRONIZED)
    private val externalChoosePhotoRouter: ExternalChoosePhotoRouter by inject(mode = SYNCHRONIZED)
    private val intentResultParser: IntentResultParser by inject(mode = SYNCHRONIZED)
    private val postAdvertDisplayPhotoRouter: PostAdvertDisplayPhotoRouter by inject(mode = SYNCHRONIZED)
    private val resourceManager: ResourceManager by inject(mode = SYNCHRONIZED)

    private val postAdvertAlertDialogErrorHelper: PostAdvertAlertDialogErrorHelper by lazy {
        PostAdvertAlertDialogErrorHelper()
    }

    private val postAttachPhotoSnackbarHelper: PostAttachPhotoSnackbarHelper by lazy {
        PostAttachPhotoSnackbarHelper()
    }

    private lateinit var photoListView: RecyclerView
    private lateinit var addPhotoButton: View
    private lateinit var nextButton: Button
    private lateinit var nextWithoutPhotoButton: Button
    private lateinit var loadingView: View

    /**
     * Holds the last dialog shown by handleTakePhotoError or showActivityNotFoundError, so the
     * dialog click handler can recognise it and onDestroyView can dismiss it. Dialogs from
     * handleAddPhotoErrorMessage are not stored here.
     */
    private var attachPhotoErrorDialog: DialogInterface? = null

    private lateinit var photoListAdapter: PostAttachPhotoAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_post_attach_photo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: observers read the lateinit views and the adapter, so both must exist
        // before observing starts.
        initViews(view)
        initPhotoAdapter()
        startObserving()

        // Called after the observers are registered, so anything the view model emits on start
        // reaches them.
        attachPhotoController.onStart()
    }

    override fun onDestroyView() {
        // Closes a still-open error dialog so it does not outlive the view it was shown for.
        attachPhotoErrorDialog?.dismiss()
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are dropped, so backing out of the camera or a gallery does nothing.
        // An OK gallery result that parses to no photos still reaches handleGalleryResult and
        // shows an error.
        if (resultCode != Activity.RESULT_OK) return

        // 1 - camera, 2 - gallery, 9 - external "open with" chooser
        when (requestCode) {
            // The camera result needs no intent data: the photo was written to the file URI given
            // to the camera intent, so the controller only needs to be told.
            1 -> attachPhotoController.onTakePhotoResult()
            2 -> handleGalleryResult(data)
            9 -> handlePickImageFromDefaultGalleryResult(data)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The controller saves and restores its own state; the fragment hands it no bundle.
        attachPhotoController.onSaveInstanceState()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        attachPhotoController.onRestoreInstanceState()
    }

    override fun onClick(view: View?) {
        // A null view or an unknown id matches no branch. Only the three views set up in initViews
        // use this listener.
        when (view?.id) {
            addPhotoButton.id -> attachPhotoController.onAddPhotoClick()
            nextButton.id -> attachPhotoController.onNextClick()
            nextWithoutPhotoButton.id -> attachPhotoController.onNextWithoutPhotoClick()
        }
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        // The dialog is matched by equality with the stored error dialog, so any other dialog that
        // reports here is ignored.
        when (dialog) {
            attachPhotoErrorDialog -> {
                when (which) {
                    // The positive button leads to onTakePhotoDialogClick; every other button only
                    // closes the dialog.
                    DialogInterface.BUTTON_POSITIVE -> attachPhotoController.onTakePhotoDialogClick()
                    else -> dialog.dismiss()
                }
            }
        }
    }

    private fun initViews(view: View) {
        addPhotoButton = view.findViewById(R.id.fragment_post_attach_photo_add)
        nextButton = view.findViewById(R.id.fragment_post_attach_photo_next)
        nextWithoutPhotoButton = view.findViewById(R.id.fragment_post_attach_photo_next_without_photo)
        photoListView = view.findViewById(R.id.fragment_post_attach_photo_list)
        loadingView = view.findViewById(R.id.fragment_post_attach_photo_loading_view)

        // The fragment is the shared listener and tells the buttons apart by id in onClick.
        addPhotoButton.setOnClickListener(this)
        nextButton.setOnClickListener(this)
        nextWithoutPhotoButton.setOnClickListener(this)
    }

    private fun initPhotoAdapter() {
        // The cast requires the view model to implement PostAttachPhotoAdapterCallback, so item
        // actions go straight to it rather than through the fragment.
        photoListAdapter =
            PostAttachPhotoAdapter(attachPhotoViewModel as PostAttachPhotoAdapterCallback, ImageLoadManager.with(this))
        photoListView.layoutManager = PostAttachPhotoLayoutManager(requireContext())
        photoListView.adapter = photoListAdapter
        photoListView.addItemDecoration(PostAttachPhotoItemDecoration(resources))
    }

    private fun startObserving() {
        // Navigation, snackbar and error events use observeOnce, while the photo list and loading
        // state use observe. All are bound to viewLifecycleOwner, so they stop with the view and
        // are registered again in the next onViewCreated.
        attachPhotoLiveDataProvider.postRegularNavigationLiveData.observeOnce(
            viewLifecycleOwner,
            ::handlePostNavigation
        )
        attachPhotoLiveDataProvider.postAttachPhotoNavigationLiveData.observeOnce(
            viewLifecycleOwner,
            ::handleNavigation
        )
        attachPhotoLiveDataProvider.photoListLiveData.observe(
            viewLifecycleOwner,
            ::handlePhotoList
        )
        attachPhotoLiveDataProvider.photoRemovedTemporarilyLiveData.observeOnce(
            viewLifecycleOwner,
            ::showPhotoRemovedSnackbar
        )
        attachPhotoLiveDataProvider.advertRemovePhotoSnackbarMessage.observeOnce(
            viewLifecycleOwner,
            ::handleAdvertPhotoRemoveError
        )
        attachPhotoLiveDataProvider.loadingLiveData.observe(
            viewLifecycleOwner,
            ::handleLoading
        )
        attachPhotoLiveDataProvider.snackbarMessageLiveData.observeOnce(
            viewLifecycleOwner,
            ::handleSnackbarMessage
        )
        attachPhotoLiveDataProvider.addPhotoErrorMessageLiveData.observeOnce(
            viewLifecycleOwner,
            ::handleAddPhotoErrorMessage
        )
        // Photos chosen in the in-app picker come back through the shared flow provider and are
        // then treated like a gallery result.
        sharedLiveDataProvider.photoPickerSelectedPhotos.observeOnce(
            viewLifecycleOwner,
            ::handlePhotoPickerSelectedPhotos
        )
        // Answers pickerAbilityViewModel.onAddPhotoClicked, which the Gallery navigation triggers.
        pickerAbilityViewModel.navigationLiveData.observeOnce(viewLifecycleOwner, ::handlePickerAbilityNavigation)
    }

    /**
     * This dialog has no retry action and closes through its own cancel lambda, so the dialog
     * click handler of this fragment is not involved.
     */
    private fun handleAddPhotoErrorMessage(errorMessage: String) {
        postAdvertAlertDialogErrorHelper.showError(
            context,
            getString(R.string.fragment_photo_attach_error),
            errorMessage,
            messageRetryRes = 0,
            onRetryListener = null,
            messageCancelRes = R.string.fragment_photo_attach_cancel,
            onCancelListener = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
        )
    }

    /**
     * Moves between steps of the posting flow by passing each navigation event to the shared
     * controller of the parent flow.
     */
    private fun handlePostNavigation(navigation: PostRegularNavigation) {
        when (navigation) {
            is PostRegularNavigation.GoForward -> sharedController.onOpenScreen(
                navigation.screenData,
                navigation.postScreenProgress
            )
            is PostRegularNavigation.PostFinish -> sharedController.onPostFinish()
            is PostRegularNavigation.PostClose -> sharedController.onPostClose()
        }
    }

    /**
     * TakePhoto carries the result of creating the temporary photo file: on success the camera is
     * opened, on error a retry dialog is shown. The storage permission request uses the request
     * code from the event.
     */
    private fun handleNavigation(navigation: PostAttachPhotoNavigation) {
        when (navigation) {
            is PostAttachPhotoNavigation.AttachDialog -> showAttachDialog()
            is PostAttachPhotoNavigation.TakePhoto -> {
                val photoFileResponse = navigation.photoFileResponse
                when (photoFileResponse) {
                    is Response.Success -> navigateToTakePhoto(photoFileResponse.result)
                    is Response.Error -> handleTakePhotoError(photoFileResponse.error)
                }
            }
            is PostAttachPhotoNavigation.RequestWriteExternalStoragePermission ->
                permissionRequester.requestPermissions(getStoragePermissionRequest(navigation.requestCode))
            is PostAttachPhotoNavigation.Gallery -> pickerAbilityViewModel.onAddPhotoClicked()
            is PostAttachPhotoNavigation.ViewPhoto -> showPhoto(navigation)
        }
    }

    /**
     * Picker opens the in-app gallery through the shared controller; DefaultGallery opens the
     * external chooser.
     */
    private fun handlePickerAbilityNavigation(navigation: PickerAbilityNavigation) {
        when (navigation) {
            PickerAbilityNavigation.Picker -> showGallery()
            PickerAbilityNavigation.DefaultGallery -> showOpenWithDialog()
        }
    }

    private fun showOpenWithDialog() {
        val intent =
                externalChoosePhotoRouter.getChoosePhotoIntent(getString(R.string.fragment_photo_picker_open_with_title), false)
        // Request code 9 is handled by handlePickImageFromDefaultGalleryResult in
        // onActivityResult.
        startActivityForResult(intent, 9)
    }

    /**
     * Example: an empty list hides the list, shows the add button and "next without photo"; a list
     * of two photos shows the list, hides the add button and shows the normal next button.
     */
    private fun handlePhotoList(list: List<PhotoViewData>) {
        if (list.isNotEmpty()) {
            photoListView.show()
            addPhotoButton.gone()
        } else {
            photoListView.gone()
            addPhotoButton.show()
        }

        val isEmpty = list.isEmpty()
        handleNextButton(isEmpty)

        photoListAdapter.submitList(list)
    }

    /**
     * The retry action sends the same temporarily removed photo to onRemovePhotoClick again, so it
     * repeats the removal that failed.
     */
    private fun handleAdvertPhotoRemoveError(advertRemovePhotoErrorData: AdvertRemovePhotoErrorData) {
        postAttachPhotoSnackbarHelper.showSnackbar(
            view = view,
            isAdded = isAdded,
            messageText = getString(advertRemovePhotoErrorData.messageRes),
            0,
            actionText = getString(R.string.fragment_photo_attach_retry),
            onActionListener = {
                attachPhotoController.onRemovePhotoClick(advertRemovePhotoErrorData.temporarilyRemovedPhoto)
            }
        )
    }

    /**
     * Paths from the in-app picker reach the same controller method as parsed gallery URIs.
     */
    private fun handlePhotoPickerSelectedPhotos(list: List<String>) {
        attachPhotoController.onGalleryResult(list)
    }

    /**
     * The cancel action hands the photo back to the controller to restore it.
     */
    private fun showPhotoRemovedSnackbar(photoViewData: PhotoViewData) {
        postAttachPhotoSnackbarHelper.showSnackbar(
            view = view,
            isAdded = isAdded,
            messageText = getString(R.string.fragment_photo_attach_removed),
            0,
            actionText = getString(R.string.fragment_photo_attach_cancel),
            onActionListener = { attachPhotoController.onRestoreTemporaryRemovedPhoto(photoViewData) },
            null
        )
    }

    private fun handleLoading(isLoading: Boolean) {
        if (isLoading) {
            loadingView.show()
        } else {
            loadingView.gone()
        }
    }

    private fun handleSnackbarMessage(message: String) {
        postAttachPhotoSnackbarHelper.showSnackbar(view, isAdded, message, 0)
    }

    /**
     * The controller, cast to AttachPhotoDialogListener, receives the user's choice directly.
     * Using childFragmentManager ties the dialog to this fragment.
     */
    private fun showAttachDialog() {
        val fragment = attachPhotoDialogRouter.createFragment()
        fragment.setDialogListener(attachPhotoController as AttachPhotoDialogListener)
        fragment.show(childFragmentManager, null)
    }

    /**
     * The file's URI string is parsed and given to the camera intent as its output target. If the
     * factory cannot build a usable intent, an error dialog is shown.
     */
    private fun navigateToTakePhoto(file: TempPhotoFile) {
        val fileUri = Uri.parse(file.fileUri)
        val takePhotoIntentResponse = intentFactory.getTakePhotoIntent(fileUri)
        when (takePhotoIntentResponse) {
            is Response.Success -> startTakePhotoIntent(takePhotoIntentResponse.result)
            is Response.Error -> showTakePhotoIntentError(
                file.file.absolutePath,
                takePhotoIntentResponse.error
            )
        }
    }

    private fun showGallery() {
        sharedController.onOpenGallery()
    }

    private fun startTakePhotoIntent(intent: Intent) {
        // Request code 1 routes the result to onTakePhotoResult in onActivityResult.
        startActivityForResult(intent, 1)
    }

    /**
     * Both buttons report to this fragment, and the dialog is stored so onClick(dialog, which) can
     * recognise it and map the positive button to a new take-photo attempt.
     */
    private fun handleTakePhotoError(ex: Exception) {
        Logger.e(TAG, ex.localizedMessage, ex)

        attachPhotoErrorDialog = postAdvertAlertDialogErrorHelper.showError(
            context,
            resources.getString(R.string.fragment_photo_attach_error),
            resources.getString(R.string.fragment_photo_attach_error_cannot_create_file),
            messageRetryRes = R.string.fragment_photo_attach_retry,
            onRetryListener = this,
            messageCancelRes = R.string.fragment_photo_attach_cancel,
            onCancelListener = this
        )
    }

    private fun showTakePhotoIntentError(path: String, exception: Exception) {
        Logger.e(TAG, "takePictureIntent cannot resolve activity", exception)
        showActivityNotFoundError(R.string.fragment_photo_attach_error_camera_opening)
    }

    /**
     * Reached when an OK gallery result yields no image URIs.
     */
    private fun showGalleryResultError() {
        Logger.e(TAG, "galleyIntent return empty data")
        showActivityNotFoundError(R.string.fragment_photo_attach_error_activity_data_null)
    }

    /**
     * Stored like the take-photo error dialog; with no retry listener, its cancel button reaches
     * onClick(dialog, which), which only closes the dialog.
     */
    private fun showActivityNotFoundError(@StringRes messageResId: Int) {
        attachPhotoErrorDialog = postAdvertAlertDialogErrorHelper.showError(
            context,
            resources.getString(R.string.fragment_photo_attach_error),
            resources.getString(messageResId),
            messageRetryRes = 0,
            onRetryListener = null,
            onCancelListener = this,
            messageCancelRes = R.string.fragment_photo_attach_cancel
        )
    }

    /**
     * Builds a WRITE_EXTERNAL_STORAGE request with manual type, info and settings dialogs from the
     * resolver, and the controller (cast to PermissionRequestListener) as the receiver of the
     * outcome.
     */
    private fun getStoragePermissionRequest(requestCode: Int): PermissionRequest {
        val permissionFactoryResolver = PermissionFactoryResolver(resourceManager)
        return AccessPermission()
            .createBuilder(requestCode, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            .withType(ManualType())
            .withInfoDialogFactory(permissionFactoryResolver.createWriteExStorageInfoDialogFactory())
            .withSettingsDialogFactory(permissionFactoryResolver.createWriteExStorageSettingsDialogFactory())
            .withListener(attachPhotoController as PermissionRequestListener)
            .build()
    }

    /**
     * URIs are turned into strings so this path sends the controller the same shape as the in-app
     * picker result. An empty result shows an error dialog.
     */
    private fun handleGalleryResult(data: Intent?) {
        val selectedImageUris = intentResultParser.parseGalleryIntentResult(data)
        if (selectedImageUris.isNotEmpty()) {
            attachPhotoController.onGalleryResult(selectedImageUris.map(Uri::toString))
        } else {
            showGalleryResultError()
        }
    }

    /**
     * Unlike handleGalleryResult, an empty result is ignored silently, and the selection goes to
     * the shared controller rather than to this screen's controller.
     */
    private fun handlePickImageFromDefaultGalleryResult(data: Intent?) {
        val selectedImageUris = externalChoosePhotoRouter.parseGalleryIntentResult(data)
        if (selectedImageUris.isNotEmpty()) {
            sharedController.onPhotosSelected(selectedImageUris.map(Uri::toString))
        }
    }

    private fun showPhoto(navigation: PostAttachPhotoNavigation.ViewPhoto) {
        // The fragment may already be detached when the event arrives; in that case the photo is
        // not opened.
        val safeContext = context ?: return
        safeContext.startActivity(postAdvertDisplayPhotoRouter.createIntent(safeContext, navigation.photoPath))
    }

    /**
     * Exactly one of the two next buttons is visible: "next" when photos exist, "next without
     * photo" when the list is empty.
     */
    private fun handleNextButton(isEmpty: Boolean) {
        if (isEmpty) {
            nextButton.gone()
            nextWithoutPhotoButton.show()
        } else {
            nextButton.show()
            nextWithoutPhotoButton.gone()
        }
    }
}
