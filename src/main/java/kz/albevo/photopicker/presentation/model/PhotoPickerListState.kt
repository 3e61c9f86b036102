/*
 * The photo list's screen states are error, loading or a loaded list, with two forms of loaded
 * list.
 */
package kz.albevo.photopicker.presentation.model

sealed class PhotoPickerListState {

    object Error : PhotoPickerListState()

    data object Loading : PhotoPickerListState()

    data class PhotoList(
        val photos: List<PhotoPickerItem>,
        val isAnySelected: Boolean,
        val buttonText: String,
        val buttonSubtitleText: String,
        val shouldShowOpenWithMenu: Boolean = true
    ) : PhotoPickerListState()

    /**
     * Unlike PhotoList, this holds mixed view data such as AddButtonItem, and carries no subtitle
     * or menu flag.
     */
    data class PhotoListV2(
        val photos: List<PhotoPickerViewData>,
        val isAnySelected: Boolean,
        val buttonText: String
    ) : PhotoPickerListState()
}
