/*
 * Toolbar title: a fixed all-media state, or an album carrying its text.
 */
package kz.albevo.photopicker.presentation.model

sealed class PhotoPickerToolbarTextState {
    object AllMedia : PhotoPickerToolbarTextState()
    data class Album(val text: String) : PhotoPickerToolbarTextState()
}
