/*
 * Models the picker list as loading, error, or a photo list with its selection flag and button
 * texts.
 */
package kz.albevo.photopickerv2.presentation.model

sealed class PhotoPickerListState {
    data object Loading : PhotoPickerListState()
    data object Error : PhotoPickerListState()

    data class PhotoList(
        val photos: List<PhotoPickerItem>,
        val isAnySelected: Boolean,
        val buttonText: String,
        val buttonSubtitleText: String,
        val shouldShowOpenWithMenu: Boolean = true
    ) : PhotoPickerListState()
}
