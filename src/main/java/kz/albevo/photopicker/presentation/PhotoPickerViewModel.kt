/*
 * Drives the photo picker screen: it starts a photo load on an IO context, acts as the use case's
 * presenter for progress, success and error, and turns screen clicks into state changes. List
 * state, selection and instance saving are handed to PhotoPickerListStateHandler, which owns the
 * photo list LiveData. This class pushes navigation, album names, toolbar text and actions through
 * its own LiveData fields. Presenter callbacks re-enter through launch, so list and album updates
 * are posted from the view model's coroutine scope rather than the loading coroutine.
 */
package kz.albevo.photopicker.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.photopickerv2.domain.model.Photo
import kz.albevo.photopicker.domain.model.PhotoPickerConfig
import kz.albevo.photopicker.domain.model.createAlbums
import kz.albevo.photopickerv2.domain.usecase.LoadPhotosPresenter
import kz.albevo.photopickerv2.domain.usecase.LoadPhotosUseCase
import kz.albevo.photopickerv2.presentation.model.PhotoPickerAction
import kz.albevo.photopicker.presentation.model.PhotoPickerItem
import kz.albevo.photopicker.presentation.model.PhotoPickerListState
import kz.albevo.photopicker.presentation.model.PhotoPickerNavigation
import kz.albevo.photopicker.presentation.model.PhotoPickerToolbarTextState
import kz.albevo.sdk.mvvm.CoroutineViewModel
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kotlin.coroutines.CoroutineContext

internal class PhotoPickerViewModel(
    savedStateHandle: SavedStateHandle,
    private val photoPickerConfig: PhotoPickerConfig,
    private val loadPhotosUseCase: LoadPhotosUseCase,
    resourceManager: ResourceManager,
    override val uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO,
) : CoroutineViewModel(),
    PhotoPickerContract.LiveDataProvider,
    PhotoPickerContract.Controller,
    LoadPhotosPresenter {

    /**
     * Each screen-facing stream is kept private and mutable here and exposed read-only through the
     * overriding getters below.
     */
    private val navigationLiveData: MutableLiveData<PhotoPickerNavigation> = TorvilioMutableLiveData()
    private val albumsLiveData: MutableLiveData<List<String>> = TorvilioMutableLiveData()
    private val toolbarTextLiveData: MutableLiveData<PhotoPickerToolbarTextState> = TorvilioMutableLiveData()
    private val actionLiveData: MutableLiveData<PhotoPickerAction> = TorvilioMutableLiveData()

    /**
     * The handler receives the saved state handle, so saving and restoring list state is its job;
     * this class only relays onSaveInstanceState to it.
     */
    private val photoListStateHandler = PhotoPickerListStateHandler(savedStateHandle, photoPickerConfig, resourceManager)

    override val photoListState: LiveData<PhotoPickerListState>
        get() = photoListStateHandler.photoListStateLiveData

    override val navigation: LiveData<PhotoPickerNavigation>
        get() = navigationLiveData

    override val albums: LiveData<List<String>>
        get() = albumsLiveData

    override val toolbarState: LiveData<PhotoPickerToolbarTextState>
        get() = toolbarTextLiveData

    override val action: LiveData<PhotoPickerAction>
        get() = actionLiveData

    /**
     * A new load is started on every onStart call.
     */
    override fun onStart() {
        loadPhotos()
    }

    override fun onDoneClick() {
        // Unwraps the selected items back to their Photo models for the result; navigation is set
        // before the DoneClick action.
        val selfiesList = photoListStateHandler.allSelectedPhotos
            .map { photoPickerItem ->
                photoPickerItem.photo
            }
        navigationLiveData.value = PhotoPickerNavigation.FinishAfterSelection(selfiesList)
        actionLiveData.value = PhotoPickerAction.DoneClick
    }

    override fun onAlbumClick(album: String) {
        // The handler switches album first in every case; an empty album name then selects the
        // AllMedia toolbar title, and any other name becomes an Album title, e.g. "Camera" gives
        // Album("Camera").
        photoListStateHandler.showAlbumPhotos(album)
        if (album.isEmpty()) {
            toolbarTextLiveData.value = PhotoPickerToolbarTextState.AllMedia
            return
        }
        toolbarTextLiveData.value = PhotoPickerToolbarTextState.Album(album)
    }

    override fun onClearSelectionClick() {
        photoListStateHandler.clearPhotoSelection()
    }

    override fun onSaveInstanceState() {
        photoListStateHandler.saveInstanceState()
    }

    override fun onPhotoClick(item: PhotoPickerItem) {
        // once the selection limit is reached, only photos the handler allows can be opened
        if (photoListStateHandler.isMaxSelectCountReached() && !photoListStateHandler.canOpenPhoto(item)) {
            return
        }

        // Reached when the limit is not hit, or when the handler allows this item; the viewer is
        // opened by the item's url.
        navigationLiveData.value = PhotoPickerNavigation.ViewPhoto(item.url)
    }

    override fun onPhotoSelectionClick(item: PhotoPickerItem) {
        // The item passed on is the snapshot from before the toggle, which handlePhotoSelection
        // relies on to pick the action.
        photoListStateHandler.togglePhotoSelection(item)
        handlePhotoSelection(item)
    }

    override fun onLoadProgress() {
        // Presenter callbacks arrive from the loading coroutine started on ioContext; launch hands
        // each state update back to the view model's own coroutine scope.
        launch { photoListStateHandler.showLoading() }
    }

    override fun onLoadSuccess(photos: List<Photo>) {
        // Mapping and album building run in the calling coroutine, and only the state writes are
        // launched; the list is shown before the album names are published.
        val photosViewData = mapPhotoPickerItems(photos)
        val albums = photos.createAlbums()

        launch {
            photoListStateHandler.showAllPhotos(photosViewData)
            albumsLiveData.value = albums
        }
    }

    override fun onLoadError() {
        launch {
            photoListStateHandler.showError()
        }
    }

    private fun loadPhotos() {
        // The view model passes itself as the presenter, so the use case reports back through
        // onLoadProgress, onLoadSuccess and onLoadError.
        launch(ioContext) {
            loadPhotosUseCase.execute(this@PhotoPickerViewModel)
        }
    }

    private fun mapPhotoPickerItems(photos: List<Photo>): List<PhotoPickerItem> {
        // Items show no checkbox in single photo mode; every item starts selectable and without a
        // backdrop.
        return photos.map { photo ->
            PhotoPickerItem(
                photo = photo,
                shouldShowCheckbox = !photoPickerConfig.isSinglePhotoMode,
                shouldShowBackdrop = false,
                canSelect = true,
            )
        }
    }

    private fun handlePhotoSelection(item: PhotoPickerItem) {
        // item holds the state from before the toggle
        val wasNotSelected = item.selectionIndex.isEmpty()
        // An empty selectionIndex means the photo was unselected before the toggle, so the toggle
        // selected it and PhotoSelect is sent; a non-empty index, e.g. "2", sends PhotoUnselect.
        if (!wasNotSelected) {
            actionLiveData.value = PhotoPickerAction.PhotoUnselect
        } else {
            actionLiveData.value = PhotoPickerAction.PhotoSelect
        }
    }
}
