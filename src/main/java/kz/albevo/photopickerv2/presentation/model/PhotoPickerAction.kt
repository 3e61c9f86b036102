/*
 * Names three picker actions: select photo, unselect photo, done click.
 */
package kz.albevo.photopickerv2.presentation.model

sealed class PhotoPickerAction {
    data object PhotoSelect : PhotoPickerAction()
    data object PhotoUnselect : PhotoPickerAction()
    data object DoneClick : PhotoPickerAction()
}
