/*
 * Runs the photo step of the advert posting flow. The user adds, views and removes photos, then
 * moves on with or without them. onViewCreated binds the views, builds the list adapter and
 * subscribes to the view models. It then calls onStart on the controller. Button clicks and
 * LiveData events move through PostAttachPhotoViewModel, which sends back navigation events. The
 * fragment turns those events into permission requests, the photo picker, a system chooser or a
 * photo preview. Activity results and permission results are passed back to the view models.
 * attachPhotoErrorDialog is the only dialog state the callbacks share.
 */
package uz.avtoelon.postv3.photo.presentation.view

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.StringRes
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import kz.albevo.archextension.extensions.observeNonNull
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.permissions.AccessPermission
import kz.albevo.permissions.Permission
import kz.albevo.permissions.PermissionRequester
import kz.albevo.permissions.dialog.PermissionDialog
import kz.albevo.permissions.dialog.PermissionDialogListener
import kz.albevo.permissions.request.ManualType
import kz.albevo.permissions.request.PermissionRequest
import kz.albevo.permissions.worker.PermissionSettingsRouter
import kz.albevo.photopicker.presentation.PickerAbilityViewModel
import kz.albevo.photopicker.presentation.model.PickerAbilityNavigation
import kz.albevo.photopicker.presentation.router.ExternalChoosePhotoRouter
import kz.albevo.sdk.imageload.ImageLoadManager
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.domain.model.Padding
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.setPadding
import kz.albevo.sdk.util.extension.view.show
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import org.koin.core.parameter.parametersOf
import uz.avtoelon.R
import uz.avtoelon.permissions.PermissionFactoryResolver
import uz.avtoelon.postv3.photo.photopreview.PostAdvertDisplayPhotoRouter
import uz.avtoelon.postv3.photo.presentation.IntentResultParser
import uz.avtoelon.postv3.photo.presentation.model.AdvertRemovePhotoErrorData
import uz.avtoelon.postv3.photo.presentation.model.PhotoViewData
import uz.avtoelon.postv3.photo.presentation.model.PostAttachPhotoNavigation
import uz.avtoelon.postv3.photo.presentation.model.PostAttachPhotoViewData
import uz.avtoelon.postv3.photo.presentation.view.adapter.PostAttachPhotoAdapter
import uz.avtoelon.postv3.photo.presentation.view.adapter.PostAttachPhotoItemDecoration
import uz.avtoelon.postv3.photo.presentation.viewmodel.PostAttachPhotoContract
import uz.avtoelon.postv3.photo.presentation.viewmodel.PostAttachPhotoViewModel
import uz.avtoelon.postv3.presentation.PostAdvertAlertDialogErrorHelper
import uz.avtoelon.postv3.presentation.PostAdvertScreenFragment
import uz.avtoelon.postv3.presentation.PostAdvertSharedViewModel
import uz.avtoelon.postv3.presentation.model.PostPhotoPickerResult
import uz.avtoelon.postv3.presentation.model.PostRegularNavigation

/**
 * Log tag for the errors logged in handleTakePhotoError and showGalleryResultError.
 */
private val TAG = PostAttachPhotoFragment::class.java.simpleName

/**
 * Activity-result code that onActivityResult sends to handleGalleryResult. Activity results and
 * permission results come through different callbacks, so sharing the value 1 with the permission
 * code does not cause a clash.
 */
private const val REQUEST_CODE_CHOOSE_PHOTO_FROM_GALLERY = 1
/**
 * Request code used by showOpenWithDialog when it starts the external chooser. Its result is
 * handled by handlePickImageFromDefaultGalleryResult.
 */
private const val REQUEST_PICK_IMAGE_FROM_DEFAULT_GALLERY = 9
/**
 * onRequestPermissionsResult only acts on this code. The storage permission request itself takes
 * its code from the navigation event, so that event must carry 1 for the result to be handled.
 */
private const val REQUEST_CODE_WRITE_EXTERNAL_STORAGE_PERMISSION = 1

/**
 * Bottom padding of the scroll view when there are no photos, set by handleNextButton.
 */
private const val NO_PADDING = 0

private const val RC_GALLERY = 1

/**
 * Listens for clicks on three kinds of source: its own buttons, the stored error dialog and the
 * permission settings dialog. Each source has its own onClick or dialog callback.
 */
internal class PostAttachPhotoFragment :
    PostAdvertScreenFragment(),
    View.OnClickListener,
    DialogInterface.OnClickListener,
    PermissionDialogListener {

    /**
     * The view fields are assigned in initViews. Reading them before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var addPhotoButton: View
    private lateinit var nextButton: Button
    private lateinit var nextWithoutPhotoButton: Button
    private lateinit var photoListView: RecyclerView
    /**
     * Created in initPhotoAdapter, after initViews, because it is attached to photoListView.
     */
    private lateinit var photoListAdapter: PostAttachPhotoAdapter
    private lateinit var loadingView: View
    private lateinit var nestedScrollView: NestedScrollView

    /**
     * Holds the most recent dialog from handleTakePhotoError or showActivityNotFoundError.
     * onClick(dialog, which) compares against it to recognise its buttons, and onDestroyView
     * dismisses it. The dialog from handleAddPhotoErrorMessage is not stored here.
     */
    private var attachPhotoErrorDialog: DialogInterface? = null

    /**
     * Koin builds this view model with the screen data as a parameter and with saved-state
     * support.
     */
    private val attachPhotoViewModel: PostAttachPhotoViewModel by stateViewModel { parametersOf(screenData) }
    private val pickerAbilityViewModel: PickerAbilityViewModel by stateViewModel()
    /**
     * Both of these are the same view model instance. One exposes its command side and the other
     * its LiveData side.
     */
    private val attachPhotoController: PostAttachPhotoContract.Controller by lazy { attachPhotoViewModel }
    private val attachPhotoLiveDataProvider: PostAttachPhotoContract.LiveDataProvider by lazy { attachPhotoViewModel }
    /**
     * Shared with the host activity. The Next button notifies it before the screen's own
     * controller.
     */
    private val postAdvertSharedViewModel: PostAdvertSharedViewModel by sharedViewModel()

    private val permissionRequester: PermissionRequester by inject()
    private val externalChoosePhotoRouter: ExternalChoosePhotoRouter by inject()
    private val intentResultParser: IntentResultParser by inject()
    private val postAdvertDisplayPhotoRouter: PostAdvertDisplayPhotoRouter by inject()
    private val resourceManager: ResourceManager by inject()

    /**
     * Both helpers are created lazily, on the first error or snackbar.
     */
    private val postAdvertAlertDialogErrorHelper: PostAdvertAlertDialogErrorHelper by lazy { PostAdvertAlertDialogErrorHelper() }
    private val postAttachPhotoSnackbarHelper: PostAttachPhotoSnackbarHelper by lazy { PostAttachPhotoSnackbarHelper() }

    /**
     * Inflates without attaching to the container, as Fragment.onCreateView requires.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_post_attach_photo, container, false)

    /**
     * The order matters. Views must exist before the adapter is attached. Observers must be
     * registered before onStart, so they receive what the controller publishes.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        initPhotoAdapter()
        startObserving()
        attachPhotoController.onStart()
    }

    /**
     * Dismisses the stored error dialog so it does not outlive the fragment's view.
     */
    override fun onDestroyView() {
        attachPhotoErrorDialog?.dismiss()
        super.onDestroyView()
    }

    /**
     * Cancelled or failed results are dropped here. Request codes not listed in the when are
     * ignored as well.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            REQUEST_CODE_CHOOSE_PHOTO_FROM_GALLERY -> {
                handleGalleryResult(data)
            }
            REQUEST_PICK_IMAGE_FROM_DEFAULT_GALLERY -> {
                handlePickImageFromDefaultGalleryResult(data)
            }
        }
    }

    /**
     * If the request was interrupted, grantResults is empty, so firstOrNull gives null. The view
     * model still receives that null, and the picker is not started.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_CODE_WRITE_EXTERNAL_STORAGE_PERMISSION -> {
                val permissionGranted = grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED

                attachPhotoViewModel.onRequestSystemPermissionsResult(grantResults.firstOrNull())

                if (!permissionGranted) {
                    return
                }

                // With the permission granted, the picker flow starts straight away, without
                // another tap on Add.
                pickerAbilityViewModel.onAddPhotoClicked()
            }
        }
    }

    /**
     * Opens the system settings screen for the app so the user can grant the permission by hand,
     * then closes the dialog.
     */
    override fun onPositiveButtonClicked(permissionDialog: PermissionDialog) {
        val settingsIntent = PermissionSettingsRouter().createIntent(requireContext())

        startActivity(settingsIntent)

        permissionDialog.dismissDialog()
    }

    override fun onNegativeButtonClicked(permissionDialog: PermissionDialog) {
        permissionDialog.dismissDialog()
    }

    /**
     * The controller is told after the framework has saved its own state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        attachPhotoController.onSaveInstanceState()
    }

    /**
     * Called after the views exist, so the controller can republish restored state to observers
     * already attached in onViewCreated.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        attachPhotoController.onRestoreInstanceState()
    }

    /**
     * Compares the clicked view's id with the three bound buttons. A null view matches none of
     * them and is ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            addPhotoButton.id -> attachPhotoController.onAddPhotoClick()
            nextButton.id -> {
                postAdvertSharedViewModel.onNextButtonOnPhotoScreenClicked()
                attachPhotoController.onNextClick()
            }
            nextWithoutPhotoButton.id -> attachPhotoController.onNextWithoutPhotoClick()
        }
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (dialog) {
            // Only the stored error dialog is handled here. Its positive button starts adding a
            // photo again and its negative button dismisses it.
            attachPhotoErrorDialog -> when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    dialog.dismiss()
                    attachPhotoController.onAddPhotoClick()
                }
                DialogInterface.BUTTON_NEGATIVE -> dialog.dismiss()
            }
        }
    }

    /**
     * Looks up every view in the inflated layout. All three buttons are routed to this fragment's
     * onClick(View).
     */
    private fun initViews(view: View) {
        addPhotoButton = view.findViewById(R.id.fragment_post_attach_photo_add)
        nextButton = view.findViewById(R.id.fragment_post_attach_photo_next)
        nextWithoutPhotoButton = view.findViewById(R.id.fragment_post_attach_photo_next_without_photo)
        photoListView = view.findViewById(R.id.fragment_post_attach_photo_list)
        loadingView = view.findViewById(R.id.fragment_post_attach_photo_loading_view)
        nestedScrollView = view.findViewById(R.id.fragment_post_attach_photo_nested_scroll_view)

        addPhotoButton.setOnClickListener(this)
        nextButton.setOnClickListener(this)
        nextWithoutPhotoButton.setOnClickListener(this)
    }

    /**
     * The view model is passed to the adapter, so item actions go straight to it. ImageLoadManager
     * is bound to this fragment for loading the thumbnails.
     */
    private fun initPhotoAdapter() {
        photoListAdapter = PostAttachPhotoAdapter(attachPhotoViewModel, ImageLoadManager.with(this))
        photoListView.adapter = photoListAdapter
        photoListView.addItemDecoration(PostAttachPhotoItemDecoration(resources))
    }

    /**
     * Every subscription is tied to viewLifecycleOwner, so LiveData stops delivering once the view
     * is destroyed. Photo list and loading state use observeNonNull, while messages and navigation
     * use observeOnce.
     */
    private fun startObserving() {
        attachPhotoLiveDataProvider.postRegularNavigationLiveData.observeOnce(viewLifecycleOwner, ::handlePostNavigation)
        attachPhotoLiveDataProvider.postAttachPhotoNavigationLiveData.observeOnce(viewLifecycleOwner, ::handleNavigation)
        attachPhotoLiveDataProvider.photoListLiveData.observeNonNull(viewLifecycleOwner, ::handlePhotoList)
        attachPhotoLiveDataProvider.photoRemovedTemporarilyLiveData.observeOnce(viewLifecycleOwner, ::showPhotoRemovedSnackbar)
        attachPhotoLiveDataProvider.advertRemovePhotoSnackbarMessage.observeOnce(viewLifecycleOwner, ::handleAdvertPhotoRemoveError)
        attachPhotoLiveDataProvider.loadingLiveData.observeNonNull(viewLifecycleOwner, ::handleLoading)
        attachPhotoLiveDataProvider.snackbarMessageLiveData.observeOnce(viewLifecycleOwner, ::handleSnackbarMessage)
        attachPhotoLiveDataProvider.addPhotoErrorMessageLiveData.observeOnce(viewLifecycleOwner, ::handleAddPhotoErrorMessage)
        sharedLiveDataProvider.photoPickerResultLiveData.observeOnce(viewLifecycleOwner, ::handlePhotoPickerResult)
        pickerAbilityViewModel.navigationLiveData.observeOnce(viewLifecycleOwner, ::handlePickerAbilityNavigation)
    }

    /**
     * Shows an error dialog with only a Cancel button. A positive button id of 0 with a null
     * listener adds no positive action. Its Cancel button just dismisses the dialog and does not
     * go through onClick(dialog, which).
     */
    private fun handleAddPhotoErrorMessage(message: String) {
        val listener = DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
            dialog?.dismiss()
        }
        postAdvertAlertDialogErrorHelper.showError(
            context = context,
            title = getString(R.string.fragment_photo_attach_error),
            message = message,
            positiveButton = 0,
            positiveListener = null,
            negativeButton = R.string.fragment_photo_attach_cancel,
            negativeListener = listener
        )
    }

    /**
     * Forwards the flow-level navigation to the inherited sharedController: move to the next
     * screen with its progress, finish, or close.
     */
    private fun handlePostNavigation(navigation: PostRegularNavigation) {
        when (navigation) {
            is PostRegularNavigation.GoForward -> sharedController.onOpenScreen(navigation.screenData, navigation.postScreenProgress)
            is PostRegularNavigation.PostFinish -> sharedController.onPostFinish()
            is PostRegularNavigation.PostClose -> sharedController.onPostClose()
        }
    }

    /**
     * There are two permission paths. The system request uses requestPermissions, and its result
     * comes back in onRequestPermissionsResult. The settings path goes through
     * permissionRequester, with the controller as listener. Gallery and the granted-permission
     * callback both lead to pickerAbilityViewModel.
     */
    private fun handleNavigation(navigation: PostAttachPhotoNavigation) {
        when (navigation) {
            is PostAttachPhotoNavigation.RequestWriteExternalStorageSystemPermission -> requestPermissions(
                arrayOf(Permission.Gallery.value),
                navigation.requestCode
            )
            is PostAttachPhotoNavigation.Gallery -> pickerAbilityViewModel.onAddPhotoClicked()
            is PostAttachPhotoNavigation.ViewPhoto -> showPhoto(navigation)
            is PostAttachPhotoNavigation.RequestWriteExternalStorageSettingsPermission -> permissionRequester.requestPermissions(
                getGalleryPermissionRequest(
                    navigation.requestCode
                )
            )
        }
    }

    /**
     * PickerAbilityViewModel decides between the in-app picker, opened via sharedController, and
     * the system chooser.
     */
    private fun handlePickerAbilityNavigation(navigation: PickerAbilityNavigation) {
        when (navigation) {
            is PickerAbilityNavigation.Picker -> showGallery()
            is PickerAbilityNavigation.DefaultGallery -> showOpenWithDialog()
        }
    }

    /**
     * The view model is told before the chooser starts. isSinglePhotoMode = false lets the user
     * pick several images.
     */
    private fun showOpenWithDialog() {
        attachPhotoViewModel.onDefaultSystemGalleryOpened()

        val title = getString(kz.albevo.photopicker.R.string.fragment_photo_picker_open_with_title)
        val intent = externalChoosePhotoRouter.getChoosePhotoIntent(title, isSinglePhotoMode = false)

        startActivityForResult(intent, REQUEST_PICK_IMAGE_FROM_DEFAULT_GALLERY)
    }

    /**
     * Example: an empty list hides the list, shows the Add button and switches to Next without
     * photo. Three photos give the reverse. The list is copied into a mutable list of the
     * adapter's item type before it is submitted.
     */
    private fun handlePhotoList(photoList: List<PhotoViewData>) {
        when (photoList.isEmpty()) {
            true -> {
                photoListView.gone()
                addPhotoButton.show()
            }
            false -> {
                photoListView.show()
                addPhotoButton.gone()
            }
        }

        handleNextButton(isNoPhotos = photoList.isEmpty())
        photoListAdapter.submitList(photoList.toMutableList<PostAttachPhotoViewData>())
    }

    /**
     * Shows the removal error with a Retry action. Retry sends the same temporarily removed photo
     * back to onRemovePhotoClick.
     */
    private fun handleAdvertPhotoRemoveError(advertRemovePhotoErrorData: AdvertRemovePhotoErrorData) {
        postAttachPhotoSnackbarHelper.showSnackbar(
            view = view,
            isAdded = isAdded,
            errorMessage = getString(advertRemovePhotoErrorData.messageRes),
            duration = Snackbar.LENGTH_LONG,
            actionText = getString(R.string.fragment_photo_attach_retry),
            onClickListener = {
                attachPhotoController.onRemovePhotoClick(advertRemovePhotoErrorData.temporarilyRemovedPhoto)
            }
        )
    }

    /**
     * Results come from the inherited sharedLiveDataProvider. Selected URIs and a taken photo path
     * go to the controller, and an error opens the retry dialog.
     */
    private fun handlePhotoPickerResult(result: PostPhotoPickerResult) {
        when (result) {
            is PostPhotoPickerResult.Selected -> attachPhotoController.onPhotosSelected(result.uriList)
            is PostPhotoPickerResult.Taken -> attachPhotoController.onPhotoTaken(result.photoPath)
            is PostPhotoPickerResult.Error -> handleTakePhotoError(result.error)
        }
    }

    /**
     * The Cancel action on the snackbar asks the controller to put the removed photo back.
     */
    private fun showPhotoRemovedSnackbar(removedPhoto: PhotoViewData) {
        postAttachPhotoSnackbarHelper.showSnackbar(
            view = view,
            isAdded = isAdded,
            errorMessage = getString(R.string.fragment_photo_attach_removed),
            duration = Snackbar.LENGTH_LONG,
            actionText = getString(R.string.fragment_photo_attach_cancel),
            onClickListener = {
                attachPhotoController.onRestoreTemporaryRemovedPhoto(removedPhoto)
            },
            callback = null
        )
    }

    private fun handleLoading(isLoading: Boolean) {
        when (isLoading) {
            true -> loadingView.show()
            false -> loadingView.gone()
        }
    }

    /**
     * A plain message snackbar with no action.
     */
    private fun handleSnackbarMessage(message: String) {
        postAttachPhotoSnackbarHelper.showSnackbar(
            view = view,
            isAdded = isAdded,
            errorMessage = message,
            duration = Snackbar.LENGTH_LONG
        )
    }

    private fun showGallery() {
        sharedController.onOpenGallery()
    }

    /**
     * Logs the exception. The dialog is stored in attachPhotoErrorDialog with this fragment as
     * both listeners, so Retry restarts adding a photo through onClick(dialog, which).
     */
    private fun handleTakePhotoError(ex: Exception) {
        Logger.e(TAG, ex.localizedMessage, ex)

        val title = resources.getString(R.string.fragment_photo_attach_error)
        val message = resources.getString(R.string.fragment_photo_attach_error_cannot_create_file)

        attachPhotoErrorDialog = postAdvertAlertDialogErrorHelper.showError(
            context = context,
            title = title,
            message = message,
            positiveButton = R.string.fragment_photo_attach_retry,
            positiveListener = this,
            negativeButton = R.string.fragment_photo_attach_cancel,
            negativeListener = this
        )
    }

    /**
     * Called when the gallery result held no image URIs.
     */
    private fun showGalleryResultError() {
        Logger.e(TAG, "galleyIntent return empty data")
        showActivityNotFoundError(R.string.fragment_photo_attach_error_activity_data_null)
    }

    /**
     * Shows an error dialog with only a Cancel button. It is stored, so onClick(dialog, which)
     * dismisses it when Cancel is pressed.
     */
    private fun showActivityNotFoundError(@StringRes messageResId: Int) {
        attachPhotoErrorDialog = postAdvertAlertDialogErrorHelper.showError(
            context = context,
            title = resources.getString(R.string.fragment_photo_attach_error),
            message = resources.getString(messageResId),
            positiveButton = 0,
            positiveListener = null,
            negativeButton = R.string.fragment_photo_attach_cancel,
            negativeListener = this
        )
    }

    /**
     * An empty parse result shows an error dialog. Otherwise the URIs are converted to strings for
     * the controller.
     */
    private fun handleGalleryResult(data: Intent?) {
        val imageUriList = intentResultParser.parseGalleryIntentResult(data)

        when (imageUriList.isNotEmpty()) {
            true -> attachPhotoController.onPhotosSelected(imageUriList.map(Uri::toString))
            false -> showGalleryResultError()
        }
    }

    /**
     * Unlike handleGalleryResult, these URIs go to the inherited sharedController, and an empty
     * result is ignored without an error.
     */
    private fun handlePickImageFromDefaultGalleryResult(data: Intent?) {
        val imageUriList = externalChoosePhotoRouter.parseGalleryIntentResult(data)

        if (imageUriList.isNotEmpty()) {
            sharedController.onPhotosSelected(imageUriList.map { it.toString() })
        }
    }

    /**
     * Returns without acting if the fragment is no longer attached to a context.
     */
    private fun showPhoto(photo: PostAttachPhotoNavigation.ViewPhoto) {
        val context: Context = context ?: return
        val postViewPhotoIntent = postAdvertDisplayPhotoRouter.createIntent(context, photo.photoPath)
        context.startActivity(postViewPhotoIntent)
    }

    /**
     * With no photos, Next without photo is shown and the scroll view's bottom padding is 0. With
     * photos, Next is shown and the padding comes from the dimension resource.
     */
    private fun handleNextButton(isNoPhotos: Boolean) {
        val space = resources.getDimensionPixelSize(R.dimen.fragment_post_attach_photo_nested_scroll_view_padding_bottom)

        when (isNoPhotos) {
            true -> {
                nextButton.gone()
                nextWithoutPhotoButton.show()
                setNestedScrollViewBottomPadding(NO_PADDING)
            }
            false -> {
                nextButton.show()
                nextWithoutPhotoButton.gone()
                setNestedScrollViewBottomPadding(space)
            }
        }
    }

    /**
     * Only the bottom padding is passed in Padding.
     */
    private fun setNestedScrollViewBottomPadding(padding: Int) {
        nestedScrollView.setPadding(Padding(bottom = padding))
    }

    /**
     * Builds a manual-type request for the gallery permission. The settings dialog factory comes
     * from PermissionFactoryResolver, and the controller is the listener, so the request's outcome
     * is reported to the view model.
     */
    private fun getGalleryPermissionRequest(requestCode: Int): PermissionRequest {
        val resolver = PermissionFactoryResolver(resourceManager)

        return AccessPermission()
            .createBuilder(
                requestCode = requestCode,
                requiredPermissions = arrayOf(Permission.Gallery.value)
            )
            .withType(ManualType())
            .withSettingsDialogFactory(resolver.createWriteExStorageSettingsDialogFactory())
            .withListener(attachPhotoController)
            .build()
    }
}
