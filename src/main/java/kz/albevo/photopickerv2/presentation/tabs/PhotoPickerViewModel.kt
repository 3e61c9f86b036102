/*
 * Drives a photo picker that shows all photos, an album list and one album's photos in tabs.
 * onStart records the current album, sets the permission button flag and starts loading. Loading
 * runs on ioContext, and the use case reports back through the LoadPhotosPresenter callbacks,
 * which relaunch in the view model's scope before changing state. PhotoListStateHandler owns the
 * list and selection state shared by the tabs. MediatorLiveData chains turn that state into the
 * album list state and both toolbars, while navigation and action events leave through their own
 * LiveData.
 */
package kz.albevo.photopickerv2.presentation.tabs

import android.Manifest
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarActionButtonState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarNavigationButtonState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarTextState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarUiState
import kz.albevo.photopicker.domain.model.PhotoPickerConfig
import kz.albevo.photopickerv2.R
import kz.albevo.photopickerv2.domain.model.Photo
import kz.albevo.photopickerv2.domain.repository.PermissionRepository
import kz.albevo.photopickerv2.domain.usecase.LoadPhotosPresenter
import kz.albevo.photopickerv2.domain.usecase.LoadPhotosUseCase
import kz.albevo.photopickerv2.presentation.album.AlbumItemDataMapper
import kz.albevo.photopickerv2.presentation.album.AlbumPhotoPickerListStateMapper
import kz.albevo.photopickerv2.presentation.album.adapter.model.AlbumItemData
import kz.albevo.photopickerv2.presentation.model.PhotoPickerAction
import kz.albevo.photopickerv2.presentation.model.PhotoPickerItem
import kz.albevo.photopickerv2.presentation.model.PhotoPickerListState
import kz.albevo.photopickerv2.presentation.model.PhotoPickerNavigation
import kz.albevo.photopickerv2.presentation.photolist.PhotoListStateHandler
import kz.albevo.sdk.mvvm.CoroutineViewModel
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kotlin.coroutines.CoroutineContext

/**
 * Both coroutine contexts are constructor parameters with Main and IO defaults, so other
 * dispatchers can be supplied.
 */
class PhotoPickerViewModel(
    savedStateHandle: SavedStateHandle,
    private val resourceManager: ResourceManager,
    private val photoPickerConfig: PhotoPickerConfig,
    private val loadPhotosUseCase: LoadPhotosUseCase,
    private val albumItemDataMapper: AlbumItemDataMapper,
    private val permissionRepository: PermissionRepository,
    private val albumPhotoPickerListStateMapper: AlbumPhotoPickerListStateMapper,
    override val uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : CoroutineViewModel(), PhotoPickerContract.LiveDataProvider, PhotoPickerContract.Controller,
    LoadPhotosPresenter {

    /**
     * This field is internal rather than private, so code in the same module can post navigation
     * events directly as well as through the navigation getter.
     */
    internal val navigationLiveData = TorvilioMutableLiveData<PhotoPickerNavigation>()
    private val albumsLiveData = TorvilioMutableLiveData<List<AlbumItemData>>()
    private val actionLiveData = TorvilioMutableLiveData<PhotoPickerAction>()
    /**
     * A true value means the button asking for photo access should be shown. Only checkPermissions
     * writes it, on each onStart.
     */
    override val requestPermissionButtonState = TorvilioMutableLiveData<Boolean>()
    private val photoListToolbarUiStateLiveData = MediatorLiveData<ToolbarUiState>()
    private val albumToolbarUiStateLiveData = MediatorLiveData<ToolbarUiState>()

    // Текущий альбом, может быть null
    private var album: AlbumItemData? = null

    // Логика выбора фото общая для фрагментов "Все фото" и для фрагмента конкретного
    // альбома
    private val photoListStateHandler = PhotoListStateHandler(
        savedStateHandle,
        photoPickerConfig,
        resourceManager
    )

    // Состояние списка фото альбома строится из общего состояния списка и имени альбома
    private val albumPhotoListLiveData = MediatorLiveData<PhotoPickerListState>().apply {
        // The mapper runs again on every list state emission and reads album at that moment. A
        // name set later by onStart shows only after the next list state change.
        addSource(photoListStateHandler.photoListStateLiveData) {
            value = albumPhotoPickerListStateMapper.map(
                value = it,
                albumName = album?.name
            )
        }
    }

    /**
     * This block must stay below the property initializers it uses. Otherwise
     * photoListStateHandler and the mediators would still be null when it runs.
     */
    init {
        initPhotoListToolbarUiState()
        initAlbumToolbarUiState()
    }

    override val photoListState get() = photoListStateHandler.photoListStateLiveData

    override val navigation get() = navigationLiveData

    override val albums get() = albumsLiveData

    override val action get() = actionLiveData

    override val albumPhotoList get() = albumPhotoListLiveData

    override val photoListToolbarUiState get() = photoListToolbarUiStateLiveData

    override val albumToolbarUiState get() = albumToolbarUiStateLiveData

    /**
     * The album is stored first so that mediator callbacks fired by the new load already see its
     * name. Each call checks permissions again and reloads the photos.
     */
    override fun onStart(album: AlbumItemData?) {
        this.album = album
        checkPermissions()
        loadPhotos()
    }

    /**
     * The finish navigation carries the selection from every tab, as given by the handler, not
     * just the current list. The DoneClick action is posted after the navigation.
     */
    override fun onDoneClick() {
        val allSelectedPhotos = photoListStateHandler.allSelectedPhotos
        val photos = allSelectedPhotos.map(PhotoPickerItem::photo)
        navigationLiveData.value =
            PhotoPickerNavigation.FinishAfterSelection(photos = photos)
        actionLiveData.value = PhotoPickerAction.DoneClick
    }

    override fun onClearSelectionClick() = photoListStateHandler.clearPhotoSelection()

    override fun onSaveInstanceState() = photoListStateHandler.saveInstanceState()

    override fun onPhotoClick(item: PhotoPickerItem) {
        // The tap is ignored only when both are true: the selection limit is reached and the
        // handler refuses this item. In every other case the photo opens.
        if (photoListStateHandler.isMaxSelectCountReached() && !photoListStateHandler.canOpenPhoto(item)) {
            return
        }

        navigationLiveData.value = PhotoPickerNavigation.ViewPhoto(item.url)
    }

    /**
     * The selection is toggled in the shared handler first. The action event is then derived from
     * the item passed in.
     */
    override fun onPhotoSelectionClick(item: PhotoPickerItem) {
        photoListStateHandler.togglePhotoSelection(item)
        handlePhotoSelection(item)
    }

    override fun onAlbumClick(item: AlbumItemData) {
        navigationLiveData.value = PhotoPickerNavigation.OpenAlbum(item)
    }

    /**
     * The use case calls back from the IO coroutine started in loadPhotos. Each callback
     * relaunches in the view model's scope instead of touching the handler on the calling thread.
     */
    override fun onLoadProgress() {
        launch {
            photoListStateHandler.showLoading()
        }
    }

    /**
     * Both mappings run on the calling thread before the launch. The photo list and the album list
     * therefore come from the same photos list.
     */
    override fun onLoadSuccess(photos: List<Photo>) {
        val photoPickerItems = mapPhotoPickerItems(photos)
        val albumPhotoListUiModel = albumItemDataMapper.map(photos)

        launch {
            photoListStateHandler.showAllPhotos(photoPickerItems)
            albumsLiveData.value = albumPhotoListUiModel
        }
    }

    override fun onLoadError() {
        launch {
            photoListStateHandler.showError()
        }
    }

    /**
     * The qualified this hands the view model itself to the use case as the presenter, not the
     * coroutine scope.
     */
    private fun loadPhotos() {
        launch(ioContext) {
            loadPhotosUseCase.execute(presenter = this@PhotoPickerViewModel)
        }
    }

    /**
     * In single-photo mode no item shows a checkbox. Every item starts selectable, without a backdrop.
     */
    @Suppress("BooleanLiteralArgument")
    private fun mapPhotoPickerItems(photos: List<Photo>): List<PhotoPickerItem> =
        photos.map { item ->
            PhotoPickerItem(
                photo = item,
                shouldShowCheckbox = !photoPickerConfig.isSinglePhotoMode,
                shouldShowBackdrop = false,
                canSelect = true
            )
        }

    /**
     * An empty selectionIndex on the clicked item reports PhotoSelect. Any other value reports
     * PhotoUnselect.
     */
    private fun handlePhotoSelection(item: PhotoPickerItem) {
        if (item.selectionIndex.isEmpty()) {
            actionLiveData.value = PhotoPickerAction.PhotoSelect
        } else {
            actionLiveData.value = PhotoPickerAction.PhotoUnselect
        }
    }

    /**
     * Example: on API 34 with only READ_MEDIA_VISUAL_USER_SELECTED granted, the first check fails,
     * the second matches, and the button stays visible. On API 30 with READ_EXTERNAL_STORAGE
     * granted, the result is false.
     */
    private fun checkPermissions() {
        @Suppress("MagicNumber")
        val readMediaImagesPermissionGranted = Build.VERSION.SDK_INT >= 33 &&
            permissionRepository.hasPermission(Manifest.permission.READ_MEDIA_IMAGES)

        @Suppress("MagicNumber")
        requestPermissionButtonState.value = when {
            // Full image access on API 33 and above hides the button, whatever the other
            // permissions are.
            readMediaImagesPermissionGranted -> false

            // При частичном доступе (только выбранные фото) кнопка запроса остается видимой
            Build.VERSION.SDK_INT >= 34 &&
                permissionRepository.hasPermission(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) -> true

            else -> !permissionRepository.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    /**
     * The base state is set before addSource. Otherwise the null guard in the callback would drop
     * every update.
     */
    private fun initPhotoListToolbarUiState() {
        photoListToolbarUiStateLiveData.value =
            ToolbarUiState(
                toolbarNavigationButtonState = ToolbarNavigationButtonState(
                    iconResId = kz.albevo.kolesadesign.R.drawable.ic_close_v2,
                    onClick = {
                        navigationLiveData.value = PhotoPickerNavigation.BackFromTabs
                    }
                ),
                toolbarTextState = ToolbarTextState(resourceManager.getString(R.string.fragment_photo_picker_gallery))
            )

        // Loading and error states leave the action buttons as they were.
        photoListToolbarUiStateLiveData.addSource(photoListStateHandler.photoListStateLiveData) {
            if (it !is PhotoPickerListState.PhotoList) return@addSource

            val currentToolbarUiState = photoListToolbarUiStateLiveData.value ?: return@addSource
            // Reset takes precedence. When a photo is selected and the open-with menu is also
            // enabled, only the Reset button is shown.
            val updatedActionButtons = when {
                it.isAnySelected -> listOf(
                    ToolbarActionButtonState(
                        text = resourceManager.getString(kz.albevo.kolesadesign.R.string.reset),
                        onClick = { navigationLiveData.value = PhotoPickerNavigation.Reset }
                    )
                )

                it.shouldShowOpenWithMenu -> listOf(
                    ToolbarActionButtonState(
                        text = resourceManager.getString(
                            kz.albevo.photopicker.R.string.fragment_photo_picker_open_with
                        ),
                        onClick = { navigationLiveData.value = PhotoPickerNavigation.OpenWith }
                    )
                )

                else -> listOf()
            }
            // The copy keeps the close icon and the gallery title. Only the action buttons change.
            photoListToolbarUiStateLiveData.value = currentToolbarUiState.copy(
                toolbarButtonsList = updatedActionButtons
            )
        }
    }

    private fun initAlbumToolbarUiState() {
        // The album toolbar reuses the action buttons of the photo list toolbar, and changes only
        // when that toolbar emits. It swaps in a back button and the current album name, which is
        // null until onStart receives an album.
        albumToolbarUiStateLiveData.addSource(photoListToolbarUiStateLiveData) {
            val currentToolbarUiState =
                photoListToolbarUiStateLiveData.value ?: return@addSource
            albumToolbarUiStateLiveData.value = currentToolbarUiState.copy(
                toolbarNavigationButtonState = ToolbarNavigationButtonState(
                    iconResId = kz.albevo.kolesadesign.R.drawable.ic_back_blue,
                    onClick = { navigationLiveData.value = PhotoPickerNavigation.BackFromList }
                ),
                toolbarTextState = ToolbarTextState(album?.name)
            )
        }
    }
}
