/*
 * Shows a three-column grid whose first cell is the camera button, fed by the list state of
 * PhotoPickerV2ViewModel; navigation and action events are turned into launcher calls or listener
 * callbacks. Photos come back by three paths: selection in the grid, the system camera through
 * TakePicture, and an external chooser from the menu. The camera file path is held in a field and
 * saved in the instance state, because the camera result may reach a recreated fragment. The
 * listener is found on attach and cleared on detach, so callbacks after detach are dropped.
 */
package kz.albevo.photopicker.presentation

import android.Manifest
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.archextension.extensions.observeNonNull
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.photopicker.R
import kz.albevo.photopicker.domain.model.PhotoPickerConfig
import kz.albevo.photopicker.domain.model.PhotoPickerImageSource
import kz.albevo.photopicker.photoviewer.presentation.PhotoViewerRouter
import kz.albevo.photopicker.presentation.adapter.PhotoPickerV2Adapter
import kz.albevo.photopicker.presentation.model.AddButtonItem
import kz.albevo.photopicker.presentation.model.PhotoPickerListState
import kz.albevo.photopicker.presentation.model.PhotoPickerNavigation
import kz.albevo.photopicker.presentation.router.ExternalChoosePhotoRouter
import kz.albevo.photopickerv2.presentation.adapter.PhotoPickerItemDecoration
import kz.albevo.photopickerv2.presentation.model.PhotoPickerAction
import kz.albevo.photopickerv2.presentation.photoviewer.PhotoViewerCallback
import kz.albevo.sdk.imageload.ImageLoadManager
import kz.albevo.sdk.util.extension.getParcelableNotNull
import kz.albevo.sdk.util.extension.registerStartActivityForResult
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show
import kz.albevo.sdk.util.model.Response
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import org.koin.core.parameter.parametersOf

/**
 * Bundle key under which the pending camera file path survives recreation.
 */
private const val TAKEN_PHOTO_PATH_KEY = "taken_photo_path"

/**
 * Grid picker with a camera button in front of the photos. Results go to the PhotoPickerListener
 * of the host activity or parent fragment: chosen photos, a taken photo or its error, back.
 */
internal class PhotoPickerV2Fragment : Fragment(R.layout.fragment_photo_picker), PhotoViewerCallback {

    /**
     * Lazy, so the arguments are read on first use; requireArguments throws if none were set.
     */
    private val photoPickerConfig: PhotoPickerConfig by lazy {
        requireArguments().getParcelableNotNull(PhotoPickerFragment.PHOTO_PICKER_CONFIG)
    }
    /**
     * The config is passed as a view model parameter; stateViewModel also supplies the
     * SavedStateHandle that the module's definition takes.
     */
    private val viewModel: PhotoPickerV2ViewModel by stateViewModel { parametersOf(photoPickerConfig) }
    private val externalChoosePhotoRouter: ExternalChoosePhotoRouter by inject()
    private val photoViewerRouter: PhotoViewerRouter by inject()

    /**
     * The host activity or parent fragment, found in onAttach; null when neither implements
     * PhotoPickerListener.
     */
    private var photoPickerListener: PhotoPickerListener? = null
    private var photoViewerDialog: DialogFragment? = null
    /**
     * Set just before the camera is launched and read in its result callback.
     */
    private var takenPhotoPath: String? = null

    private lateinit var toolbar: Toolbar
    private lateinit var progressView: View
    private lateinit var doneButton: TextView
    private lateinit var doneButtonSubtitle: TextView
    private lateinit var doneButtonContainer: View
    private lateinit var adapter: PhotoPickerV2Adapter

    /**
     * Launchers are registered while the fragment is constructed, as the Activity Result API
     * requires registration before the fragment is created; a granted permission replays the add
     * button click, and a denial does nothing.
     */
    private val cameraPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        if (it) viewModel.onAddButtonClick()
    }

    private val takePictureLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { isTaken ->
        val path = takenPhotoPath
        // Ignored when the camera reports no picture or the path is gone; otherwise the view model
        // gets the file path.
        if (isTaken && path != null) viewModel.onPhotoTaken(path)
    }

    /**
     * Any result other than RESULT_OK, such as a cancel, is dropped.
     */
    private val openWithLauncher = registerStartActivityForResult { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerStartActivityForResult
        val uris = externalChoosePhotoRouter.parseGalleryIntentResult(result.data)
        // An empty parse result sends nothing; the chosen URIs go to the listener as strings, with
        // DefaultPicker as the source.
        if (uris.isNotEmpty()) {
            photoPickerListener?.onPhotosSelected(uris.map { it.toString() }, PhotoPickerImageSource.DefaultPicker)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity is checked first: when both the activity and the parent fragment implement
        // the listener, the activity gets the callbacks.
        photoPickerListener = context as? PhotoPickerListener ?: parentFragment as? PhotoPickerListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restored before the observers attach, so a camera result after recreation still finds
        // its path.
        takenPhotoPath = savedInstanceState?.getString(TAKEN_PHOTO_PATH_KEY)
        initViews(view)
        observeNonNull(viewModel.photoListState, viewLifecycleOwner, ::handlePhotoListState)
        observeOnce(viewModel.navigation, viewLifecycleOwner, ::handleNavigation)
        observeOnce(viewModel.action, viewLifecycleOwner, ::handleAction)
        // Only the first creation reports the opening; a recreated fragment does not report it
        // again.
        if (savedInstanceState == null) photoPickerListener?.onPhotoPickerOpened()
    }

    override fun onResume() {
        super.onResume()
        // Loads only while the adapter has no items, so resuming with a filled grid does not
        // reload.
        if (adapter.isEmpty()) viewModel.onStart()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved even when null, so a recreated fragment restores the same empty or set path.
        outState.putString(TAKEN_PHOTO_PATH_KEY, takenPhotoPath)
        viewModel.onSaveInstanceState()
    }

    override fun onDetach() {
        super.onDetach()
        // Dropped on detach so later callbacks go nowhere rather than to a host that is gone.
        photoPickerListener = null
    }

    override fun onPhotoViewerButtonClick(url: String) {
        // The viewer's done button counts as choosing that one photo, reported with OldPicker as
        // the source.
        photoPickerListener?.onPhotosSelected(listOf(url), PhotoPickerImageSource.OldPicker)
    }

    /**
     * Back is always consumed: an open photo viewer is closed first, then the owner is told.
     */
    fun onBackPressed(): Boolean {
        // isVisible is false for a dismissed or never-shown viewer, so back then goes to the
        // listener.
        if (photoViewerDialog?.isVisible == true) {
            photoViewerDialog?.dismiss()
        } else {
            photoPickerListener?.onPhotoPickerBackPressed()
        }
        return true
    }

    private fun initViews(view: View) {
        progressView = view.findViewById(R.id.fragment_photo_picker_progress)
        doneButtonContainer = view.findViewById(R.id.fragment_photo_picker_done_container)
        doneButton = view.findViewById(R.id.fragment_photo_picker_done)
        doneButtonSubtitle = view.findViewById(R.id.fragment_photo_picker_done_subtitle)
        doneButtonContainer.setOnClickListener { viewModel.onDoneClick() }
        view.findViewById<TextView>(R.id.fragment_photo_picker_toolbar_text).text =
            getString(R.string.fragment_photo_picker_toolbar_text_all_media)
        // The title stays on the all-media text and its arrow is hidden.
        view.findViewById<View>(R.id.fragment_photo_picker_toolbar_text_arrow).gone()

        toolbar = view.findViewById(R.id.fragment_photo_picker_toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.inflateMenu(R.menu.fragment_photo_picker)
        // Every menu click first reports onGalleryMenuOptionsClicked, even for an unknown item
        // that then returns false.
        toolbar.setOnMenuItemClickListener { item ->
            photoPickerListener?.onGalleryMenuOptionsClicked()
            when (item.itemId) {
                R.id.fragment_photo_picker_open_with -> {
                    // The chooser intent takes the title and the config's single photo mode; its
                    // result arrives in openWithLauncher.
                    openWithLauncher.launch(
                        externalChoosePhotoRouter.getChoosePhotoIntent(
                            getString(R.string.fragment_photo_picker_open_with_title),
                            photoPickerConfig.isSinglePhotoMode
                        )
                    )
                    photoPickerListener?.onGalleryMenuOpenWithSelectionClicked()
                    true
                }
                R.id.fragment_photo_picker_clear_selection -> {
                    viewModel.onClearSelectionClick()
                    photoPickerListener?.onGalleryMenuClearSelectionClicked()
                    true
                }
                else -> false
            }
        }

        // The view model takes the grid taps; the lambda handles the camera cell, reporting
        // onTakePhotoClicked before asking the view model.
        adapter = PhotoPickerV2Adapter(ImageLoadManager.with(this), viewModel) {
            photoPickerListener?.onTakePhotoClicked()
            viewModel.onAddButtonClick()
        }
        val itemOffset = resources.getDimensionPixelSize(R.dimen.item_photo_picker_offset)
        view.findViewById<RecyclerView>(R.id.fragment_photo_picker_photo_list).apply {
            adapter = this@PhotoPickerV2Fragment.adapter
            // Three columns; the offset dimension is used for both spacing arguments.
            layoutManager = GridLayoutManager(requireContext(), 3)
            addItemDecoration(PhotoPickerItemDecoration(itemOffset, itemOffset))
            itemAnimator = null
        }
    }

    private fun handlePhotoListState(state: PhotoPickerListState) {
        when (state) {
            is PhotoPickerListState.Loading -> {
                progressView.show()
                doneButtonContainer.gone()
            }
            is PhotoPickerListState.PhotoListV2 -> {
                progressView.gone()
                // Done shows only while something is selected; state.buttonText replaces the label
                // only when it is not empty, otherwise the earlier text stays.
                if (state.isAnySelected) {
                    if (state.buttonText.isNotEmpty()) doneButton.text = state.buttonText
                    doneButtonSubtitle.gone()
                    doneButtonContainer.show()
                } else {
                    doneButtonContainer.gone()
                }
                // The two menu items swap: open-with when nothing is selected, clear when
                // something is.
                toolbar.menu.findItem(R.id.fragment_photo_picker_open_with).isVisible = !state.isAnySelected
                toolbar.menu.findItem(R.id.fragment_photo_picker_clear_selection).isVisible = state.isAnySelected
                // The camera cell is always first, so each photo sits one position later in the
                // grid than in state.photos.
                adapter.submitList(listOf(AddButtonItem) + state.photos)
            }
            is PhotoPickerListState.PhotoList -> Unit
            PhotoPickerListState.Error -> {
                progressView.gone()
                doneButtonContainer.gone()
                // On error only the camera cell remains, and a permission denied toast is shown.
                adapter.submitList(listOf(AddButtonItem))
                Toast.makeText(requireContext(), R.string.fragment_photo_picker_permission_denied, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * RequestTakePhotoPermission asks for the camera permission; a grant replays the add click
     * through cameraPermissionLauncher.
     */
    private fun handleNavigation(navigation: PhotoPickerNavigation) {
        when (navigation) {
            is PhotoPickerNavigation.FinishAfterSelection ->
                photoPickerListener?.onPhotosSelected(navigation.photos.map { it.url }, PhotoPickerImageSource.OldPicker)
            is PhotoPickerNavigation.FinishAfterCamera -> photoPickerListener?.onPhotoTaken(navigation.photoPath)
            is PhotoPickerNavigation.RequestTakePhotoPermission -> cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            is PhotoPickerNavigation.TakePhoto -> when (val response = navigation.photoFileResponse) {
                is Response.Success -> {
                    // The path is stored before launch so the result callback can pass it on.
                    takenPhotoPath = response.result.file.absolutePath
                    takePictureLauncher.launch(Uri.parse(response.result.fileUri))
                }
                is Response.Error -> photoPickerListener?.onTakenPhotoError(response.error)
            }
            is PhotoPickerNavigation.ViewPhoto -> {
                // The viewer's done button appears only in single photo mode; otherwise the empty
                // text hides it.
                val buttonText = if (photoPickerConfig.isSinglePhotoMode) photoPickerConfig.buttonText else ""
                // Shown in the child fragment manager, so the viewer's parentFragment is this
                // fragment and it gets the button click.
                photoViewerDialog = photoViewerRouter.createFragment(navigation.url, buttonText)
                    .also { it.show(childFragmentManager, null) }
            }
        }
    }

    /**
     * Selection and done events are only passed on; the listener decides what they mean.
     */
    private fun handleAction(action: PhotoPickerAction) {
        when (action) {
            is PhotoPickerAction.PhotoSelect -> photoPickerListener?.onPhotoSelected()
            is PhotoPickerAction.PhotoUnselect -> photoPickerListener?.onPhotoUnselected()
            is PhotoPickerAction.DoneClick -> photoPickerListener?.onPhotosDoneClick()
        }
    }
}
