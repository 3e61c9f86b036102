/*
 * Holds the photo grid's selection and publishes each change as a PhotoPickerListState through
 * LiveData. showAllPhotos stores the full list and restores any selection saved by
 * saveInstanceState. Album filtering, toggling and clearing then all go through
 * updateAndShowPhotoList, which marks each item with its pick order, selectability and backdrop
 * and builds the button texts. Selection lives in selectedPhotos, matched by url and capped at
 * maxSelectCount.
 */
package kz.albevo.photopicker.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.photopicker.R
import kz.albevo.photopicker.domain.model.PhotoPickerConfig
import kz.albevo.photopicker.presentation.model.PhotoPickerItem
import kz.albevo.photopicker.presentation.model.PhotoPickerListState
import kz.albevo.sdk.util.domain.global.application.ResourceManager

internal class PhotoPickerListStateHandler(
    private val savedStateHandle: SavedStateHandle,
    private val photoPickerConfig: PhotoPickerConfig,
    private val resourceManager: ResourceManager,
) {
    /**
     * Only this class writes states; getCurrentPhotos reads the last value back to re-render after
     * a selection change.
     */
    private val _photoListStateLiveData: MutableLiveData<PhotoPickerListState> = TorvilioMutableLiveData()
    val photoListStateLiveData: LiveData<PhotoPickerListState> = _photoListStateLiveData

    /**
     * Kept in the order the user picked; list position plus one becomes the number shown on each
     * photo.
     */
    private val selectedPhotos: MutableList<PhotoPickerItem> = mutableListOf()
    /**
     * Returns the backing list typed as read-only, so it reflects later toggles.
     */
    val allSelectedPhotos: List<PhotoPickerItem> get() = selectedPhotos
    /**
     * Unfiltered set from the last showAllPhotos; showAlbumPhotos filters from it.
     */
    private var allPhotos: List<PhotoPickerItem> = emptyList()

    /**
     * Exact equality: with maxSelectCount 3 this is true only when three photos are selected, and
     * togglePhotoSelection's check keeps additions from going past it.
     */
    fun isMaxSelectCountReached(): Boolean =
        selectedPhotos.count() == photoPickerConfig.maxSelectCount

    /**
     * Restores the saved selection before rendering, so restored photos show their order numbers
     * on the first list.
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
     * With max 2 and [A, B] selected, toggling C adds nothing but still re-emits the list, while
     * toggling B leaves [A] and A keeps number 1.
     */
    fun togglePhotoSelection(photo: PhotoPickerItem) {
        if (selectedPhotos.containsPhoto(photo)) {
            selectedPhotos.removePhoto(photo)
        } else {
            // In single-photo mode the new pick replaces the previous one.
            if (photoPickerConfig.isSinglePhotoMode) {
                selectedPhotos.clear()
            }

            if (selectedPhotos.count() + 1 <= photoPickerConfig.maxSelectCount) {
                selectedPhotos += photo
            }
        }

        // Re-renders the rows last shown, keeping the album filter; if the last state was Loading
        // or Error, this emits an empty PhotoList.
        updateAndShowPhotoList(getCurrentPhotos())
    }

    /**
     * An empty album name means no filter.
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

    /**
     * Only photos that are already selected may be opened.
     */
    fun canOpenPhoto(item: PhotoPickerItem): Boolean {
        return selectedPhotos.containsPhoto(item)
    }

    private fun updateAndShowPhotoList(photos: List<PhotoPickerItem>) {
        val items = updateSelectionIndexes(photos)

        // The subtitle is the max-reached string only while the cap is hit, otherwise empty.
        _photoListStateLiveData.value = PhotoPickerListState.PhotoList(
            photos = items,
            isAnySelected = selectedPhotos.isNotEmpty(),
            buttonText = makeButtonText(),
            buttonSubtitleText = resourceManager.getString(R.string.fragment_photo_picker_max_select_reached)
                .takeIf { isMaxSelectCountReached() }.orEmpty(),
        )
    }

    /**
     * When the count is shown, buttonText is a format pattern filled with the selection count, so
     * "Done (%d)" with two selected gives "Done (2)". A pattern that fails yields an empty string
     * instead of throwing.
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
     * With [A, B] selected and max 2, B gets selectionIndex "2", every row gets a backdrop, and an
     * unselected C gets canSelect false; unselected rows get an empty index.
     */
    private fun updateSelectionIndexes(photos: List<PhotoPickerItem>): List<PhotoPickerItem> {
        return photos.map {
            val isSelected = selectedPhotos.containsPhoto(it)
            val selectedOrder = if (isSelected) selectedPhotos.indexOfPhoto(it).inc().toString() else ""

            val isSelectionEnabled = isSelected || !isMaxSelectCountReached()

            it.copy(
                selectionIndex = selectedOrder,
                shouldShowBackdrop = isMaxSelectCountReached(),
                canSelect = isSelectionEnabled
            )
        }
    }

    private fun getCurrentPhotos(): List<PhotoPickerItem> {
        return (_photoListStateLiveData.value as? PhotoPickerListState.PhotoList)?.photos ?: emptyList()
    }

    /**
     * Runs only while nothing is selected, and removes the saved entry so it is restored at most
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

    /**
     * Two items with the same url count as the same photo.
     */
    private fun List<PhotoPickerItem>.containsPhoto(photo: PhotoPickerItem): Boolean {
        return this.any { it.url == photo.url }
    }

    /**
     * Callers check containsPhoto first, because for a missing url indexOfPhoto gives -1 and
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
 * Key that saveInstanceState writes and restoreSelectedPhotosIfNeed reads.
 */
private const val SELECTED_PHOTOS_KEY = "selected_photos"
