/*
 * Holds the photo picker's list state: the ordered selection and the LiveData the screen observes.
 * showAllPhotos restores a selection saved in SavedStateHandle when nothing is selected yet, then
 * publishes a PhotoList state. togglePhotoSelection and clearPhotoSelection change the selection
 * and republish the items of the last published PhotoList. Each publish rebuilds every item's
 * selection number, backdrop and enabled flag from the selection, and photos are matched by url
 * rather than by equality. The selection survives recreation only if saveInstanceState is called
 * and a later showAllPhotos restores it.
 */
package kz.albevo.photopickerv2.presentation.photolist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.photopicker.domain.model.PhotoPickerConfig
import kz.albevo.photopickerv2.R
import kz.albevo.photopickerv2.presentation.model.PhotoPickerItem
import kz.albevo.photopickerv2.presentation.model.PhotoPickerListState
import kz.albevo.sdk.util.domain.global.application.ResourceManager

class PhotoListStateHandler(
    private val savedStateHandle: SavedStateHandle,
    private val photoPickerConfig: PhotoPickerConfig,
    private val resourceManager: ResourceManager,
) {

    private val _photoListStateLiveData: MutableLiveData<PhotoPickerListState> = TorvilioMutableLiveData()
    val photoListStateLiveData: LiveData<PhotoPickerListState>
        get() = _photoListStateLiveData

    /**
     * Kept in tap order; a photo's position here plus SELECTION_OFFSET is the number drawn on it.
     */
    private val selectedPhotos: MutableList<PhotoPickerItem> = mutableListOf()
    private var allPhotos: List<PhotoPickerItem> = listOf()

    /**
     * Returns the live list itself, so callers see later changes to the selection.
     */
    val allSelectedPhotos: List<PhotoPickerItem>
        get() = selectedPhotos

    private fun updateAndShowPhotoList(photos: List<PhotoPickerItem>) {
        val photosWithIndexes = updateSelectionIndexes(photos)
        // The subtitle holds the max-reached text only while the selection count equals the limit;
        // otherwise it is empty.
        _photoListStateLiveData.value = PhotoPickerListState.PhotoList(
            photos = photosWithIndexes,
            isAnySelected = selectedPhotos.isNotEmpty(),
            buttonText = makeButtonText(),
            buttonSubtitleText = resourceManager.getString(R.string.fragment_photo_picker_max_select_reached)
                .takeIf { isMaxSelectCountReached() } ?: EMPTY_STRING,
        )
    }

    private fun makeButtonText(): String {
        // When enabled, buttonText is a format pattern: "Done (%d)" with 2 selected gives "Done
        // (2)". A pattern that throws while formatting yields an empty button text.
        return if (photoPickerConfig.shouldShowSelectedCountOnButton) {
            runCatching {
                photoPickerConfig.buttonText.format(selectedPhotos.size)
            }.getOrElse {
                EMPTY_STRING
            }
        } else photoPickerConfig.buttonText
    }

    private fun updateSelectionIndexes(photos: List<PhotoPickerItem>): List<PhotoPickerItem> {
        // Example: with selection [B, A], B gets "1", A gets "2", and the rest get "". With
        // maxSelectCount 2 the limit is reached, so every item shows the backdrop and only A and B
        // stay selectable.
        return photos.map { photo ->
            val selectionIndex = if (selectedPhotos.containsPhoto(photo)) {
                (selectedPhotos.indexOfPhoto(photo) + SELECTION_OFFSET).toString()
            } else EMPTY_STRING
            val isEnabled = isMaxSelectCountReached().not() || selectedPhotos.containsPhoto(photo)
            photo.copy(
                selectionIndex = selectionIndex,
                shouldShowBackdrop = isMaxSelectCountReached(),
                canSelect = isEnabled
            )
        }
    }

    fun showError() {
        _photoListStateLiveData.value = PhotoPickerListState.Error
    }

    fun showLoading() {
        _photoListStateLiveData.value = PhotoPickerListState.Loading
    }

    fun showAllPhotos(photos: List<PhotoPickerItem>) {
        allPhotos = photos
        restoreSelectedPhotosIfNeed()
        updateAndShowPhotoList(photos)
    }

    fun isMaxSelectCountReached(): Boolean {
        // Uses equality, so with a limit of 3 this is true only at exactly 3 selected.
        return selectedPhotos.count() == photoPickerConfig.maxSelectCount
    }


    /**
     * A selected photo is removed. Otherwise single-photo mode clears the old pick first, and the
     * new photo is added only if the count stays within maxSelectCount; a tap at the limit changes
     * nothing. Example: max 1 with A selected, tapping B clears A, then 0 + 1 <= 1 adds B.
     */
    fun togglePhotoSelection(photo: PhotoPickerItem) {
        with(selectedPhotos) {
            if (containsPhoto(photo)) {
                removePhoto(this, photo)
            } else {
                if (photoPickerConfig.isSinglePhotoMode) clear()
                if (size + 1 <= photoPickerConfig.maxSelectCount) {
                    add(photo)
                }
            }
        }
        // Republishes from the last published items, not from a fresh list; if the current state
        // is Loading or Error this publishes an empty list.
        updateAndShowPhotoList(getCurrentPhotos())
    }

    fun clearPhotoSelection() {
        with(selectedPhotos) {
            clear()
        }
        updateAndShowPhotoList(getCurrentPhotos())
    }

    fun saveInstanceState() {
        savedStateHandle[SELECTED_PHOTOS_KEY] = selectedPhotos
    }

    /**
     * Only a photo that is already selected can be opened.
     */
    fun canOpenPhoto(item: PhotoPickerItem): Boolean {
        return selectedPhotos.containsPhoto(item)
    }

    private fun getCurrentPhotos(): List<PhotoPickerItem> {
        return (_photoListStateLiveData.value as? PhotoPickerListState.PhotoList)?.photos
            ?: listOf()
    }

    private fun restoreSelectedPhotosIfNeed() {
        // Restores only into an empty selection, and removes the key, so the saved list is applied
        // once.
        if (selectedPhotos.isNotEmpty()) return
        if (savedStateHandle.contains(SELECTED_PHOTOS_KEY).not()) return

        val savedPhotos = savedStateHandle.remove<List<PhotoPickerItem>>(SELECTED_PHOTOS_KEY)
        selectedPhotos.addAll(savedPhotos.orEmpty())
    }

    private fun List<PhotoPickerItem>.containsPhoto(photo: PhotoPickerItem): Boolean {
        return any { it.url == photo.url }
    }

    private fun removePhoto(list: MutableList<PhotoPickerItem>, photo: PhotoPickerItem) {
        // Called only after containsPhoto has matched, so the index found here is a real position.
        list.removeAt(list.indexOfPhoto(photo))
    }

    private fun List<PhotoPickerItem>.indexOfPhoto(photo: PhotoPickerItem): Int {
        return indexOfFirst { it.url == photo.url }
    }
}
