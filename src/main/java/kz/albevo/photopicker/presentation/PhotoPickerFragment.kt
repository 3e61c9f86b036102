/*
 * Shows a three-column grid of photos and reports the user's choices to a listener taken from the
 * host activity or the parent fragment. The same Koin state view model is used through three
 * contract interfaces: one supplies live data, one takes user actions, and one is handed to the
 * adapter. The view model gets the parcelable config from the fragment arguments. Live data drives
 * the grid, the done button, the album popup menu, the toolbar title, navigation and one-off
 * actions, while clicks go back to the controller. An external gallery chooser is started for a
 * result, and the URIs it returns go straight to the listener.
 */
package kz.albevo.photopicker.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.kolesadesign.utils.setTextAndVisibility
import kz.albevo.photopicker.R
import kz.albevo.photopicker.domain.model.PhotoPickerConfig
import kz.albevo.photopicker.domain.model.PhotoPickerImageSource
import kz.albevo.photopickerv2.presentation.photoviewer.PhotoViewerCallback
import kz.albevo.photopicker.photoviewer.presentation.PhotoViewerRouter
import kz.albevo.photopicker.presentation.adapter.PhotoPickerAdapter
import kz.albevo.photopickerv2.presentation.adapter.PhotoPickerItemDecoration
import kz.albevo.photopickerv2.presentation.model.PhotoPickerAction
import kz.albevo.photopicker.presentation.model.PhotoPickerListState
import kz.albevo.photopicker.presentation.model.PhotoPickerNavigation
import kz.albevo.photopicker.presentation.model.PhotoPickerToolbarTextState
import kz.albevo.photopicker.presentation.router.ExternalChoosePhotoRouter
import kz.albevo.sdk.imageload.ImageLoadManager
import kz.albevo.sdk.util.extension.getParcelableNotNull
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * The fragment is its own click, toolbar menu and photo viewer callback, so it passes itself as
 * the listener when it sets up its views.
 */
internal class PhotoPickerFragment : Fragment(R.layout.fragment_photo_picker),
    View.OnClickListener, Toolbar.OnMenuItemClickListener,
    PhotoViewerCallback {

    /**
     * PICK_IMAGE is matched in onActivityResult. PHOTO_PICKER_CONFIG is the argument key read by
     * initPhotoPickerConfig.
     */
    companion object {
        //Константа кода запроса для запуска выбора изображения внешним приложением
        private const val PICK_IMAGE = 1

        //initial data
        internal const val PHOTO_PICKER_CONFIG = "photo_picker_config"
    }

    //region View's значения
    //RV для списка изображений
    private lateinit var photoRecyclerView: RecyclerView

    //Колбек, на который репортаем результаты работы
    private var photoPickerListener: PhotoPickerListener? = null

    //Вью для элементов тулбара
    private lateinit var toolbar: Toolbar
    /**
     * Both the title and the arrow next to it open the album popup through onClick.
     */
    private lateinit var toolbarText: TextView
    /**
     * Shares the title's click handling, so a tap on either one is treated the same way.
     */
    private lateinit var toolbarTextArrow: View

    //Progress bar
    private lateinit var progressView: View

    //Кнопка подтверждения выбора фото, подразумевает под собой что что-то выбрано
    private lateinit var doneButton: TextView
    /**
     * The subtitle's text and visibility are set together by setTextAndVisibility when a selection
     * exists.
     */
    private lateinit var doneButtonSubtitle: TextView
    /**
     * The container is the clickable area and is shown only when something is selected. It is
     * hidden while loading, on error and when nothing is selected.
     */
    private lateinit var doneButtonContainer: View

    //Меню выбора альбомов
    private lateinit var albumsPopupMenu: PopupMenu

    /**
     * Holds the last viewer created. onBackPressed checks whether it is visible to decide between
     * dismissing it and passing back to the listener.
     */
    private var photoViewerDialog: DialogFragment? = null
    //endregion

    private val photoPickerViewModel by stateViewModel<PhotoPickerViewModel> {
        // Runs on first access to the view model and reads the lazy config from the arguments, so
        // the arguments must be set before that first access.
        getViewModelParams()
    }

    //region Dependencies

    //region View Model

    private val liveDataProvider: PhotoPickerContract.LiveDataProvider by lazy {
        // Casts the same view model instance, so it throws ClassCastException if the view model
        // does not implement this interface.
        photoPickerViewModel as PhotoPickerContract.LiveDataProvider
    }

    /**
     * The same cast as above, for the interface that receives the user's clicks and lifecycle
     * calls.
     */
    private val controller: PhotoPickerContract.Controller by lazy {
        photoPickerViewModel as PhotoPickerContract.Controller
    }

    //endregion

    private val externalChoosePhotoRouter: ExternalChoosePhotoRouter by inject()

    /**
     * createFragment may return null. showPhotoViewer then shows nothing.
     */
    private val photoViewerRouter: PhotoViewerRouter by inject()

    //endregion

    //region View values

    private val allMediaText by lazy { getString(R.string.fragment_photo_picker_toolbar_text_all_media) }

    /**
     * Menu ids come from R.menu.fragment_photo_picker. Their visibility is switched by the
     * selection state of each list update.
     */
    private val openWithMenuId = R.id.fragment_photo_picker_open_with

    private val clearSelectionMenuId = R.id.fragment_photo_picker_clear_selection

    /**
     * Lazy, so the arguments are read once on first use. requireArguments throws
     * IllegalStateException if no arguments were set.
     */
    private val photoPickerConfig by lazy { initPhotoPickerConfig() }

    //endregion

    //region Fragment-specific functions

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is found at attach, before any view exists, so live data callbacks already
        // have a target.
        initPhotoPickerListener()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views must be bound before observing, because every live data handler writes to these
        // views.
        initViews(view)
        observeLiveData()
    }

    override fun onResume() {
        super.onResume()

        // Loading starts only while the adapter holds nothing, so coming back to a filled list
        // does not reload it.
        if (adapter.isEmpty()) controller.onStart()
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the listener stops callbacks from reaching a host the fragment has left.
        photoPickerListener = null
    }

    //endregion

    //region View's listeners

    override fun onClick(v: View?) {
        // Dispatches by view id. A null view matches no branch and is ignored.
        when (v?.id) {
            doneButtonContainer.id -> controller.onDoneClick()
            // The popup exists only after albums have been emitted. A tap before that does
            // nothing.
            toolbarText.id, toolbarTextArrow.id -> if (::albumsPopupMenu.isInitialized) albumsPopupMenu.show()
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Reported for every menu item, including unknown ones that then return false.
        photoPickerListener?.onGalleryMenuOptionsClicked()

        return when (item.itemId) {
            openWithMenuId -> {
                showOpenWithDialog()
                photoPickerListener?.onGalleryMenuOpenWithSelectionClicked()

                true
            }
            clearSelectionMenuId -> {
                controller.onClearSelectionClick()
                photoPickerListener?.onGalleryMenuClearSelectionClicked()

                true
            }

            else -> {
                // False lets the toolbar go on with its default handling.
                false
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results are ignored whatever the request code.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            PICK_IMAGE -> handlePickImageResult(data)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets the controller save its own state. The outState bundle itself is not written here.
        controller.onSaveInstanceState()
    }

    override fun onPhotoViewerButtonClick(url: String) {
        // A URL confirmed in the viewer is reported as the whole selection, tagged OldPicker like
        // the other results.
        photoPickerListener?.onPhotosSelected(listOf(url), PhotoPickerImageSource.OldPicker)
    }

    //endregion

    /**
     * Фcнка для коммуникации с фрагментами-владельцами
     */
    fun onBackPressed(): Boolean {
        // Returns true in both branches, so the caller always treats back as handled. When no
        // viewer is visible, the listener decides what happens.
        return if (isPhotoViewerVisible()) {
            hidePhotoViewer()
            true
        } else {
            photoPickerListener?.onPhotoPickerBackPressed()
            true
        }
    }

    //region UI initialization

    /**
     * Инициализация конкретных view-элементов
     */
    private fun initViews(view: View) {
        // The list is set up first because it creates the adapter that onResume and
        // handlePhotoListState use.
        initPhotoList(view)
        //Аппбар
        initToolbar(view)
        //Progress bar
        progressView = view.findViewById(R.id.fragment_photo_picker_progress)
        //Дальше идет все связанное с кнопкой подтверждения выбора фото
        doneButtonContainer = view.findViewById(R.id.fragment_photo_picker_done_container)
        doneButton = view.findViewById(R.id.fragment_photo_picker_done)
        doneButtonSubtitle = view.findViewById(R.id.fragment_photo_picker_done_subtitle)
        // Only the container gets the click listener, so the id check in onClick uses the
        // container's id.
        doneButtonContainer.setOnClickListener(this)
    }

    /**
     * Инициализация RV-списка картинок
     */
    private fun initPhotoList(view: View) {
        photoRecyclerView = view.findViewById(R.id.fragment_photo_picker_photo_list)
        val imageLoadManager = ImageLoadManager.with(this)
        // The local name hides the field. This third interface of the same view model is what the
        // adapter reports item clicks to.
        val controller = controller as PhotoPickerContract.AdapterController
        adapter = PhotoPickerAdapter(imageLoadManager, controller)
        photoRecyclerView.adapter = adapter
        // Three columns per row.
        photoRecyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        val itemOffset = resources.getDimensionPixelSize(R.dimen.item_photo_picker_offset)
        // The same pixel offset is passed for both decoration arguments.
        photoRecyclerView.addItemDecoration(PhotoPickerItemDecoration(itemOffset, itemOffset))
        // Turning off item animations means submitList changes are redrawn without animation.
        photoRecyclerView.itemAnimator = null
    }

    /**
     * Здесь мы делаем всю настрйоку тулбара
     */
    private fun initToolbar(view: View) {
        toolbar = view.findViewById(R.id.fragment_photo_picker_toolbar)
        toolbarText = view.findViewById(R.id.fragment_photo_picker_toolbar_text)
        toolbarTextArrow = view.findViewById(R.id.fragment_photo_picker_toolbar_text_arrow)

        // The navigation icon goes through onBackPressed, so it closes an open viewer first.
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.inflateMenu(R.menu.fragment_photo_picker)
        toolbar.setOnMenuItemClickListener(this)
        toolbarText.setOnClickListener(this)
        toolbarTextArrow.setOnClickListener(this)
        // The title reads "all media" until toolbarState emits.
        toolbarText.text = allMediaText
    }

    //endregion

    //region ViewModel

    /**
     * Подписываемся на все лайв-даты
     */
    private fun observeLiveData() {
        // Every observer is tied to viewLifecycleOwner, so it is removed when the view is
        // destroyed and added again in the next onViewCreated.
        liveDataProvider.photoListState.observe(viewLifecycleOwner, Observer {
            handlePhotoListState(it)
        })
        liveDataProvider.navigation.observe(viewLifecycleOwner, Observer {
            handleNavigation(it)
        })
        liveDataProvider.albums.observe(viewLifecycleOwner, Observer {
            handleAlbums(it)
        })
        liveDataProvider.toolbarState.observe(viewLifecycleOwner, Observer {
            handleToolbarState(it)
        })
        // Actions are observed through the observeOnce extension, not through a plain Observer
        // like the others.
        liveDataProvider.action.observeOnce(viewLifecycleOwner) {
            handleAction(it)
        }
    }

    /**
     * Обрабатываем статусы списка изображений
     */
    private fun handlePhotoListState(photoListState: PhotoPickerListState) {
        when (photoListState) {
            is PhotoPickerListState.Loading -> {
                progressView.show()
                doneButtonContainer.gone()
            }
            is PhotoPickerListState.PhotoList -> {
                progressView.gone()

                // With a selection, the done button and the clear option are shown. Without one,
                // the open-with option is shown only if the state allows it.
                if (photoListState.isAnySelected) {
                    handleAnyPhotoSelected(photoListState.buttonText, photoListState.buttonSubtitleText)
                } else {
                    handleNotAnyPhotoSelected(photoListState.shouldShowOpenWithMenu)
                }

                // The photos are submitted after the buttons are updated, in both branches.
                adapter.submitList(photoListState.photos)
            }
            is PhotoPickerListState.PhotoListV2 -> {
            }
            PhotoPickerListState.Error -> {
                progressView.gone()
                doneButtonContainer.gone()
                // The error state shows the permission-denied toast and hides both the progress
                // and the done button.
                Toast.makeText(requireContext(), R.string.fragment_photo_picker_permission_denied, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun handleAnyPhotoSelected(buttonText: String, buttonSubtitleText: String) {
        // An empty buttonText keeps whatever text the button already had.
        if (buttonText.isNotEmpty()) {
            doneButton.text = buttonText
        }

        doneButtonSubtitle.setTextAndVisibility(buttonSubtitleText)
        doneButtonContainer.show()
        // The open-with and clear-selection items are toggled against each other.
        // handleNotAnyPhotoSelected does the reverse.
        toolbar.menu.findItem(openWithMenuId).isVisible = false
        toolbar.menu.findItem(clearSelectionMenuId).isVisible = true
    }

    private fun handleNotAnyPhotoSelected(shouldShowOpenWithMenu: Boolean) {
        doneButtonContainer.gone()
        toolbar.menu.findItem(openWithMenuId).isVisible = shouldShowOpenWithMenu
        toolbar.menu.findItem(clearSelectionMenuId).isVisible = false
    }

    /**
     * Обрабатываем всю навигацию
     */
    private fun handleNavigation(navigation: PhotoPickerNavigation) {
        when (navigation) {
            is PhotoPickerNavigation.FinishAfterSelection -> {
                // Only the URLs of the selected photos go to the listener.
                val photoUrls = navigation.photos.map { it.url }
                photoPickerListener?.onPhotosSelected(photoUrls, PhotoPickerImageSource.OldPicker)
            }
            is PhotoPickerNavigation.FinishAfterCamera -> {
            }
            is PhotoPickerNavigation.TakePhoto -> {
            }
            is PhotoPickerNavigation.RequestTakePhotoPermission -> {
            }
            is PhotoPickerNavigation.ViewPhoto -> {
                showPhotoViewer(navigation.url)
            }
        }
    }

    private fun handleAction(action: PhotoPickerAction) {
        when (action) {
            is PhotoPickerAction.PhotoSelect -> photoPickerListener?.onPhotoSelected()
            is PhotoPickerAction.PhotoUnselect -> photoPickerListener?.onPhotoUnselected()
            is PhotoPickerAction.DoneClick -> photoPickerListener?.onPhotosDoneClick()
            else -> {
            }
        }
    }

    private fun showPhotoViewer(photoUrl: String) {
        // In single-photo mode the viewer gets the config's button text. Otherwise it gets an
        // empty payload.
        val optionalPayload = if (photoPickerConfig.isSinglePhotoMode) photoPickerConfig.buttonText else ""
        // A null result from the router replaces the previous reference, so isPhotoViewerVisible
        // then returns false.
        photoViewerDialog = photoViewerRouter.createFragment(photoUrl, optionalPayload)
            ?.also { it.show(childFragmentManager, null) }
    }

    private fun hidePhotoViewer() {
        photoViewerDialog?.dismiss()
    }

    private fun isPhotoViewerVisible(): Boolean {
        // Returns false when no dialog has been created.
        return photoViewerDialog?.isVisible == true
    }

    /**
     * Инициализация списка с альбомами,
     * если вернули не один альбом, то отображаем "все медиа" в начале списка
     */
    private fun handleAlbums(albums: List<String>) {
        // A new popup is built on each emission and replaces the old one, so items are never
        // doubled.
        albumsPopupMenu = PopupMenu(requireContext(), toolbarText)

        // Example: albums ["A","B"] give items with id -1 "all media", id 0 "A" and id 1 "B". A
        // single album gets no "all media" item.
        if (albums.size > 1) {
            addAlbumMenuItem(-1, allMediaText)
        }

        albums.forEachIndexed { index, album -> addAlbumMenuItem(index, album) }
        albumsPopupMenu.setOnMenuItemClickListener {
            // Id -1 is sent as an empty album name. Every other album is sent by its title, not
            // its index.
            if (it.itemId == -1) {
                controller.onAlbumClick("")
            } else {
                controller.onAlbumClick(it.title.toString())
            }

            true
        }
    }

    /**
     * Изменение текста в тулбаре при выборе альбома
     */
    private fun handleToolbarState(state: PhotoPickerToolbarTextState) {
        when (state) {
            is PhotoPickerToolbarTextState.AllMedia -> toolbarText.text = allMediaText
            is PhotoPickerToolbarTextState.Album -> toolbarText.text = state.text
        }
    }

    private fun addAlbumMenuItem(index: Int, title: String) {
        // Every item uses group 0 and order 0, so the items stay in the order they were added.
        albumsPopupMenu.menu.add(0, index, 0, title)
    }

    //endregion

    //region Utils

    /**
     * Инициализация слушателя результатов работы пикера
     */
    private fun initPhotoPickerListener() {
        // With no context, no listener is set.
        val context = context ?: return

        // The activity takes priority over the parent fragment. If neither implements the
        // interface, any listener set through setListener is kept.
        if (context is PhotoPickerListener) {
            photoPickerListener = context
        } else {
            val parentFragment = parentFragment as? PhotoPickerListener ?: return
            photoPickerListener = parentFragment
        }
    }

    private fun showOpenWithDialog() {
        // The chooser gets a localized title and the single-photo flag, and its result comes back
        // in onActivityResult under PICK_IMAGE.
        startActivityForResult(
            externalChoosePhotoRouter.getChoosePhotoIntent(
                getString(R.string.fragment_photo_picker_open_with_title),
                photoPickerConfig.isSinglePhotoMode
            ),
            PICK_IMAGE
        )
    }

    /**
     * Обработка результата выбора фото
     */
    private fun handlePickImageResult(data: Intent?) {
        val uris = externalChoosePhotoRouter.parseGalleryIntentResult(data)

        // An empty result is not reported to the listener.
        if (uris.isNotEmpty()) {
            photoPickerListener?.onPhotosSelected(uris.map { it.toString() }, PhotoPickerImageSource.OldPicker)
        }
    }

    /**
     * Передаем во вью модель параметры,
     * чтобы заинициализировать их на уровне вью модели
     */
    private fun getViewModelParams(): ParametersHolder {
        // The config is the only Koin parameter passed to the view model.
        return parametersOf(photoPickerConfig)
    }

    /**
     * Парсим параметры пикера
     */
    private fun initPhotoPickerConfig(): PhotoPickerConfig {
        // The parcelable read from the arguments is cast to PhotoPickerConfig.
        return requireArguments().getParcelableNotNull(PHOTO_PICKER_CONFIG) as PhotoPickerConfig
    }

    //endregion

    //region Adapter

    private lateinit var adapter: PhotoPickerAdapter

    /**
     * Sets the listener directly. onAttach may replace it when the host implements the interface,
     * and onDetach clears it.
     */
    fun setListener(listener: PhotoPickerListener) {
        this.photoPickerListener = listener
    }

    //endregion
}
