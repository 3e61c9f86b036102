/*
 * Tracks which photos are selected and publishes PhotoListV2 states through LiveData, whose rows
 * are PhotoPickerViewData and where only PhotoPickerItem rows carry selection. showAllPhotos
 * stores the list and restores a selection saved by saveInstanceState once. showAlbumPhotos
 * filters by album, while toggle and clear re-render the rows of the last emitted PhotoListV2, so
 * the current filter stays. Photos are matched by url.
 */
package kz.albevo.photopicker.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.photopicker.domain.model.PhotoPickerConfig
import kz.albevo.photopicker.presentation.model.PhotoPickerItem
import kz.albevo.photopicker.presentation.model.PhotoPickerListState
import kz.albevo.photopicker.presentation.model.PhotoPickerViewData

internal class PhotoPickerListStateV2Handler(
    private val savedStateHandle: SavedStateHandle,
    private val photoPickerConfig: PhotoPickerConfig,
) {
    /**
     * Only written here; getCurrentPhotos reads the last PhotoListV2 back to re-render after
     * selection changes.
     */
    private val _photoListStateLiveData: MutableLiveData<PhotoPickerListState> = TorvilioMutableLiveData()
    val photoListStateLiveData: LiveData<PhotoPickerListState> = _photoListStateLiveData

    /**
     * Pick order is list order; index plus one is the number shown on a photo.
     */
    private val selectedPhotos: MutableList<PhotoPickerItem> = mutableListOf()
    val allSelectedPhotos: List<PhotoPickerItem> get() = selectedPhotos

    /**
     * Unfiltered photos from showAllPhotos, the source for showAlbumPhotos.
     */
    private var allPhotos: List<PhotoPickerItem> = emptyList()

    /**
     * Restores the saved selection before the first render, so restored photos show their numbers.
     */
    fun showAllPhotos(photos: List<PhotoPickerItem>) {
        allPhotos = photos
        restoreSelectedPhotosIfNeed()

        updateAndShowPhotoList(photos)
    }

    fun showError() {
        _photoListStateLiveData.value = PhotoPickerListState.Error
    }

    fun showLoading() {
        _photoListStateLiveData.value = PhotoPickerListState.Loading
    }

    /**
     * A photo whose url is already selected is removed, otherwise it is appended; with [A, B]
     * selected, removing A renumbers B to 1. Only single-photo mode limits how many stay selected.
     */
    fun togglePhotoSelection(photo: PhotoPickerItem) {
        if (selectedPhotos.containsPhoto(photo)) {
            selectedPhotos.removePhoto(photo)
        } else {
            if (photoPickerConfig.isSinglePhotoMode) {
                selectedPhotos.clear()
            }

            selectedPhotos += photo
        }

        // Re-renders the rows last shown to keep the album filter; after Loading or Error this
        // emits an empty PhotoListV2.
        updateAndShowPhotoList(getCurrentPhotos())
    }

    /**
     * An empty album name shows every photo.
     */
    fun showAlbumPhotos(album: String) {
        val photos = if (album.isEmpty()) {
            allPhotos
        } else {
            allPhotos.filter { it.album == album }
        }

        updateAndShowPhotoList(photos)
    }

    fun clearPhotoSelection() {
        selectedPhotos.clear()
        updateAndShowPhotoList(getCurrentPhotos())
    }

    fun saveInstanceState() {
        savedStateHandle.set(SELECTED_PHOTOS_KEY, selectedPhotos)
    }

    private fun updateAndShowPhotoList(photos: List<PhotoPickerViewData>) {
        val items = updateSelectionIndexes(photos)

        _photoListStateLiveData.value = PhotoPickerListState.PhotoListV2(
                photos = items,
                isAnySelected = selectedPhotos.isNotEmpty(),
                buttonText = makeButtonText(),
        )
    }

    /**
     * With shouldShowSelectedCountOnButton set, buttonText is a format pattern given the selection
     * count; if formatting throws, the button gets an empty string.
     */
    private fun makeButtonText(): String {
        if (!photoPickerConfig.shouldShowSelectedCountOnButton) {
            return photoPickerConfig.buttonText
        }

        return runCatching {
            String.format(photoPickerConfig.buttonText, selectedPhotos.count())
        }
            .getOrDefault("")
    }

    /**
     * Selected photos get their 1-based pick order as selectionIndex, so the second pick gets "2".
     * Unselected photos are replaced by it.notSelected.
     */
    private fun updateSelectionIndexes(photos: List<PhotoPickerViewData>): List<PhotoPickerViewData> {
        return photos.map {
            when (it) {
                is PhotoPickerItem -> {
                    if (selectedPhotos.containsPhoto(it)) {
                        val selectedOrder = selectedPhotos.indexOfPhoto(it).inc().toString()

                        it.copy(
                                selectionIndex = selectedOrder,
                        )
                    } else {
                        it.notSelected
                    }
                }
                // Items other than photos are kept unchanged
                else -> it
            }
        }
    }

    private fun getCurrentPhotos(): List<PhotoPickerViewData> {
        return (_photoListStateLiveData.value as? PhotoPickerListState.PhotoListV2)?.photos
            ?: emptyList()
    }

    /**
     * Skips when a selection already exists; removing the key makes the restore happen at most
     * once.
     */
    private fun restoreSelectedPhotosIfNeed() {
        if (selectedPhotos.isNotEmpty()) return

        val savedPhotos = if (savedStateHandle.contains(SELECTED_PHOTOS_KEY)) {
            savedStateHandle.remove<List<PhotoPickerItem>>(SELECTED_PHOTOS_KEY).orEmpty()
        } else {
            emptyList()
        }
        selectedPhotos.addAll(savedPhotos)
    }

    private fun List<PhotoPickerItem>.containsPhoto(photo: PhotoPickerItem): Boolean {
        return this.any { it.url == photo.url }
    }

    /**
     * Only called after containsPhoto succeeds, because a missing url would give index -1 and
     * removeAt would throw.
     */
    private fun MutableList<PhotoPickerItem>.removePhoto(photo: PhotoPickerItem) {
        removeAt(indexOfPhoto(photo))
    }

    private fun List<PhotoPickerItem>.indexOfPhoto(photo: PhotoPickerItem): Int {
        return indexOfFirst { it.url == photo.url }
    }
}

/**
 * Key under which saveInstanceState stores the selection.
 */
private const val SELECTED_PHOTOS_KEY = "selected_photos"
