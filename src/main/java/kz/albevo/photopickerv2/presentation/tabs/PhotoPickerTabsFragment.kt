/*
 * Hosts the photo picker's photo list tab and album tab in a ViewPager2 linked to a TabLayout, and
 * reports results to a PhotoPickerListener taken from the host activity or the grandparent
 * fragment. One view model is created with the PhotoPickerConfig from the arguments and serves as
 * both the LiveDataProvider the fragment observes and the Controller the views call. Its state
 * drives the toolbar, the done button and the permission banner. Navigation events either add
 * child fragments (photo viewer, album photo list) over the pager or are forwarded to the
 * listener. The pager position and adapter state survive recreation, and the current pager index
 * decides which PhotoPickerImageSource goes with reported photos.
 */
package kz.albevo.photopickerv2.presentation.tabs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kz.albevo.archextension.extensions.observeNonNull
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.compose.kolesadesign.buttons.PrimaryBlueButton
import kz.albevo.compose.kolesadesign.buttons.model.ButtonContent
import kz.albevo.compose.kolesadesign.toolbar.ToolbarView
import kz.albevo.permissions.Permission
import kz.albevo.photopicker.domain.model.PhotoPickerConfig
import kz.albevo.photopicker.domain.model.PhotoPickerImageSource
import kz.albevo.photopicker.presentation.PhotoPickerListener
import kz.albevo.photopickerv2.R
import kz.albevo.photopicker.presentation.router.ExternalChoosePhotoRouter
import kz.albevo.photopickerv2.presentation.album.adapter.model.AlbumItemData
import kz.albevo.photopickerv2.presentation.model.PhotoPickerAction
import kz.albevo.photopickerv2.presentation.model.PhotoPickerListState
import kz.albevo.photopickerv2.presentation.model.PhotoPickerNavigation
import kz.albevo.photopickerv2.presentation.model.PhotoPickerTabType
import kz.albevo.photopickerv2.presentation.photolist.PhotoListRouter
import kz.albevo.photopickerv2.presentation.photoviewer.PhotoViewerCallback
import kz.albevo.photopickerv2.presentation.photoviewer.PhotoViewerRouter
import kz.albevo.sdk.util.extension.getParcelableNotNull
import kz.albevo.sdk.util.extension.registerOnFragmentBackPressed
import kz.albevo.sdk.util.extension.registerStartActivityForResult
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.setVisible
import kz.albevo.sdk.util.extension.view.show
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Passed to the photo viewer as its button text whenever the picker is not in single-photo mode.
 */
private const val EMPTY_STRING = ""
private const val FIRST_POSITION_INDEX = 0
/**
 * Bundle keys for the pager index and the FragmentStateAdapter state written in
 * onSaveInstanceState.
 */
private const val TAB_LAYOUT_POSITION = "tab_layout_position"
private const val FRAGMENT_STATE_ADAPTER_STATE = "fragment_state_adapter_state"

internal class PhotoPickerTabsFragment : Fragment(R.layout.fragment_photo_picker_tabs), PhotoViewerCallback {

    private lateinit var toolbar: ToolbarView
    private lateinit var viewPager: ViewPager2
    private lateinit var tabLayout: TabLayout
    private lateinit var doneButtonContainer: View
    private lateinit var doneButton: PrimaryBlueButton
    private lateinit var permissionRequestContainer: View
    private lateinit var permissionRequestButton: PrimaryBlueButton
    private lateinit var photoPickerFragmentsAdapter: PhotoPickerFragmentsAdapter
    /**
     * Stays null when neither the activity nor the grandparent fragment is a listener, and every
     * callback is made with ?., so events are then dropped silently.
     */
    private var photoPickerListener: PhotoPickerListener? = null

    /**
     * Registered as a field initializer so the launcher exists before the fragment is created, as
     * the Activity Result API requires. The result is ignored, and onStart(null) runs whether or
     * not access was granted.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        controller.onStart(null)
    }

    /**
     * Any result code other than RESULT_OK, such as a cancel, ends here without notifying the
     * listener.
     */
    private val openWithDialogLauncher = registerStartActivityForResult { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerStartActivityForResult
        handlePickImageFromDefaultGalleryResult(result.data)
    }

    private val externalChoosePhotoRouter: ExternalChoosePhotoRouter by inject()
    /**
     * Lazy, because the arguments can only be read once the fragment has them. The first read
     * comes from the view model parameters or the photo viewer.
     */
    private val photoPickerConfig: PhotoPickerConfig by lazy { initPhotoPickerConfig() }
    private val photoViewerRouter: PhotoViewerRouter by inject()
    private val photoListRouter: PhotoListRouter by inject()
    private val photoPickerViewModel: PhotoPickerViewModel by stateViewModel { getViewModelParams() }
    /**
     * liveDataProvider and controller are the same view model instance seen through two
     * interfaces. Reading either one creates the view model.
     */
    val liveDataProvider: PhotoPickerContract.LiveDataProvider by lazy { photoPickerViewModel }
    val controller: PhotoPickerContract.Controller by lazy { photoPickerViewModel }

    /**
     * The listener is resolved at attach time, so it is set before any view or LiveData callback
     * can use it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initPhotoPickerListener()
    }

    /**
     * initViews must run first: the adapter setup needs viewPager and tabLayout, and the observers
     * write to the toolbar and both containers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        setTabLayoutAdapter()
        observeLiveData()
        registerOnFragmentBackPressed { handleBackPressed() }
    }

    /**
     * Saves the open tab index, so reopening on the album tab restores 1, along with the adapter
     * state so its page fragments can be restored.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(TAB_LAYOUT_POSITION, viewPager.currentItem)
        outState.putParcelable(
            FRAGMENT_STATE_ADAPTER_STATE,
            photoPickerFragmentsAdapter.saveState()
        )
    }

    /**
     * Runs after onViewCreated. When adapter state was saved, it replaces the adapter built there
     * with a new one, because FragmentStateAdapter accepts restored state only while it holds no
     * fragments.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState == null) return
        viewPager.currentItem = savedInstanceState.getInt(TAB_LAYOUT_POSITION, FIRST_POSITION_INDEX)
        val restoredState = savedInstanceState.getParcelable<Parcelable>(
            FRAGMENT_STATE_ADAPTER_STATE
        )
        if (restoredState != null) {
            photoPickerFragmentsAdapter = PhotoPickerFragmentsAdapter(childFragmentManager, lifecycle)
            photoPickerFragmentsAdapter.restoreState(restoredState)
            viewPager.adapter = photoPickerFragmentsAdapter
            // Keeps every tab page alive off screen. With two tab types the limit is 2.
            viewPager.offscreenPageLimit = photoPickerFragmentsAdapter.itemCount
        }
    }

    /**
     * Sends the single viewed URL to the listener, tagged with the source of the current tab.
     */
    override fun onPhotoViewerButtonClick(url: String) {
        photoPickerListener?.onPhotosSelected(listOf(url), imageSource = imageSource)
    }

    /**
     * Matches positions to tab ids the same way as PhotoPickerFragmentsAdapter, so each tab title
     * lines up with its page.
     */
    private fun getTabConfigurationStrategy() = TabLayoutMediator.TabConfigurationStrategy { tab, position ->
        tab.text = when (position) {
            PhotoPickerTabType.PHOTO_LIST_TAB.tabId -> getString(PhotoPickerTabType.PHOTO_LIST_TAB.tabTitle)
            PhotoPickerTabType.ALBUM_TAB.tabId -> getString(PhotoPickerTabType.ALBUM_TAB.tabTitle)
            else -> throw IllegalArgumentException("$position is not defined")
        }
    }

    private fun setTabLayoutAdapter() {
        // Skips setup when the fragment is no longer added, because childFragmentManager is needed
        // to build the adapter.
        if (!isAdded) return

        photoPickerFragmentsAdapter = PhotoPickerFragmentsAdapter(childFragmentManager, lifecycle)
        viewPager.adapter = photoPickerFragmentsAdapter
        viewPager.offscreenPageLimit = photoPickerFragmentsAdapter.itemCount
        // A fresh screen opens on index 0, the photo list tab.
        viewPager.currentItem = 0
        TabLayoutMediator(
            tabLayout,
            viewPager,
            getTabConfigurationStrategy()
        ).attach()
    }

    private fun initViews(view: View) {
        toolbar = view.findViewById(R.id.fragment_photo_picker_tabs_toolbar)
        viewPager = view.findViewById(R.id.fragment_photo_picker_tabs_tab_view_pager)
        // Swiping is turned off, so tabs change only through the TabLayout.
        viewPager.isUserInputEnabled = false
        tabLayout = view.findViewById(R.id.fragment_photo_picker_tabs_tab_layout)
        doneButtonContainer = view.findViewById(R.id.fragment_photo_picker_tabs_done_container)
        doneButton = view.findViewById(R.id.fragment_photo_picker_tabs_done_button)
        doneButton.setOnClickListener { controller.onDoneClick() }
        permissionRequestContainer = view.findViewById(
            R.id.fragment_photo_picker_tabs_permission_request_container
        )
        permissionRequestButton = view.findViewById(
            R.id.fragment_photo_picker_tabs_permission_request_button
        )
        permissionRequestButton.content = ButtonContent.MediumText(
            resources.getString(R.string.fragment_photo_picker_change_access_to_photos)
        )
        permissionRequestButton.setOnClickListener {
            // The launcher's callback reruns controller.onStart(null), which lets the view model
            // check the new permission state.
            permissionLauncher.launch(Permission.Gallery.values)
        }
    }

    private fun observeLiveData() {
        // Every observer is bound to viewLifecycleOwner, so it stops when the view is destroyed,
        // even while the fragment lives on.
        observeNonNull(liveDataProvider.photoListState, viewLifecycleOwner, ::handlePhotoListState)
        observeNonNull(
            liveDataProvider.requestPermissionButtonState,
            viewLifecycleOwner,
            ::handleRequestPermissionState
        )
        observeOnce(liveDataProvider.navigation, viewLifecycleOwner, ::handleNavigation)
        observeOnce(liveDataProvider.action, viewLifecycleOwner, ::handleAction)
        observeNonNull(liveDataProvider.photoListToolbarUiState, viewLifecycleOwner, toolbar::setContent)
    }

    private fun handleBackPressed() {
        photoPickerListener?.onPhotoPickerBackPressed()
    }

    /**
     * The done button shows only for a PhotoList state with at least one selection. Loading, Error
     * and an empty selection all hide it.
     */
    private fun handlePhotoListState(state: PhotoPickerListState) {
        when (state) {
            is PhotoPickerListState.Loading -> doneButtonContainer.gone()

            is PhotoPickerListState.PhotoList ->
                if (state.isAnySelected) {
                    handleAnyPhotoSelected(state.buttonText, state.buttonSubtitleText)
                } else {
                    doneButtonContainer.gone()
                }

            is PhotoPickerListState.Error -> doneButtonContainer.gone()
        }
    }

    private fun handleRequestPermissionState(isVisible: Boolean) {
        permissionRequestContainer.setVisible(isVisible)
    }

    /**
     * An empty buttonText falls back to the default done string. The subtitle picks the layout:
     * with buttonText "" and a non-empty subtitle, the button shows the default label and the
     * subtitle on two lines, and with no subtitle it shows one large line.
     */
    private fun handleAnyPhotoSelected(buttonText: String, buttonSubtitleText: String) {
        val text = buttonText.takeIf { it.isNotEmpty() }
            ?: getString(R.string.fragment_photo_picker_done)
        if (buttonSubtitleText.isEmpty()) {
            doneButton.content = ButtonContent.LargeText(text)
        } else {
            doneButton.content = ButtonContent.TextTwoLines(text, buttonSubtitleText)
        }
        doneButtonContainer.show()
    }

    private fun handleNavigation(navigation: PhotoPickerNavigation) {
        when (navigation) {
            is PhotoPickerNavigation.ViewPhoto -> showPhotoViewer(navigation.url)
            is PhotoPickerNavigation.OpenAlbum -> showAlbum(navigation.album)
            is PhotoPickerNavigation.FinishAfterSelection -> {
                // The listener gets only the URLs of the selected photos, in the order the
                // navigation event lists them.
                val photosUrlList = navigation.photos.map { it.url }
                photoPickerListener?.onPhotosSelected(photosUrlList, imageSource = imageSource)
            }
            is PhotoPickerNavigation.BackFromTabs -> handleBackPressed()
            is PhotoPickerNavigation.OpenWith -> {
                // The chooser is launched before the listener is told, and its result arrives
                // later through openWithDialogLauncher.
                showOpenWithDialog()
                photoPickerListener?.onGalleryMenuOpenWithSelectionClicked()
            }
            is PhotoPickerNavigation.Reset -> {
                // The selection is cleared through the view model first, and then the listener is
                // notified.
                controller.onClearSelectionClick()
                photoPickerListener?.onGalleryMenuClearSelectionClicked()
            }
            // The album list pops itself on BackFromList; the tabs never take photos.
            is PhotoPickerNavigation.BackFromList, is PhotoPickerNavigation.TakePhoto -> Unit
        }
    }

    private fun handleAction(action: PhotoPickerAction) {
        when (action) {
            is PhotoPickerAction.PhotoSelect -> photoPickerListener?.onPhotoSelected()
            is PhotoPickerAction.PhotoUnselect -> photoPickerListener?.onPhotoUnselected()
            is PhotoPickerAction.DoneClick -> photoPickerListener?.onPhotosDoneClick()
        }
    }

    /**
     * The viewer shows the config's button text only in single-photo mode, where its button
     * returns that photo through onPhotoViewerButtonClick.
     */
    private fun showPhotoViewer(photoUrl: String) {
        val buttonText = if (photoPickerConfig.isSinglePhotoMode) {
            photoPickerConfig.buttonText
        } else {
            EMPTY_STRING
        }
        val photoViewerFragment = photoViewerRouter.createFragment(photoUrl, buttonText)
        // Added over the pager to the full-screen container and put on the back stack, so popping
        // the stack removes it.
        childFragmentManager.beginTransaction()
            .add(R.id.fragment_photo_picker_tabs_full_screen_image, photoViewerFragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Opens the chosen album's photos in their own container above the tabs, also on the back
     * stack.
     */
    private fun showAlbum(album: AlbumItemData) {
        val photoListFragment = photoListRouter.createFragment(album)
        childFragmentManager.beginTransaction()
            .add(R.id.fragment_photo_picker_tabs_album_photos, photoListFragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * The activity comes first. The grandparent fragment is used only when the context is not a
     * listener, and a missing context leaves the field as it is.
     */
    private fun initPhotoPickerListener() {
        val activity = context ?: return
        if (activity is PhotoPickerListener) {
            photoPickerListener = activity
            return
        }

        // Keeps the previous listener when the grandparent fragment is not a listener
        val listener = parentFragment?.parentFragment as? PhotoPickerListener ?: return
        photoPickerListener = listener
    }

    /**
     * The router receives the single-photo flag together with the chooser title.
     */
    private fun showOpenWithDialog() {
        val intentTitle = getString(R.string.fragment_photo_picker_open_with_title)
        openWithDialogLauncher.launch(
            externalChoosePhotoRouter.getChoosePhotoIntent(
                intentTitle,
                photoPickerConfig.isSinglePhotoMode
            )
        )
    }

    /**
     * A result with no URIs sends nothing. Otherwise the URIs go out as strings with the
     * DefaultPicker source, whichever tab is open.
     */
    private fun handlePickImageFromDefaultGalleryResult(data: Intent?) {
        val uriList = externalChoosePhotoRouter.parseGalleryIntentResult(data)
        if (uriList.isNotEmpty()) {
            photoPickerListener?.onPhotosSelected(
                uriList.map { it.toString() },
                imageSource = PhotoPickerImageSource.DefaultPicker
            )
        }
    }

    /**
     * Maps the raw pager index rather than tab ids: 0 gives Recent, 1 gives Album, and any other
     * index gives Unknown.
     */
    private val imageSource: PhotoPickerImageSource
        get() = when (viewPager.currentItem) {
            0 -> PhotoPickerImageSource.Recent
            1 -> PhotoPickerImageSource.Album
            else -> PhotoPickerImageSource.Unknown
        }

    /**
     * Reads the same key PhotoPickerTabsRouter writes. requireArguments throws if the fragment was
     * created without arguments.
     */
    private fun initPhotoPickerConfig(): PhotoPickerConfig {
        return requireArguments()
            .getParcelableNotNull<PhotoPickerConfig>("photo_picker_v2_config")
    }

    /**
     * Passes the config to Koin as the view model's construction parameter.
     */
    private fun getViewModelParams(): ParametersHolder {
        return parametersOf(photoPickerConfig)
    }
}
