/*
 * Routes to either the picker or the default gallery, each carrying the single-photo mode flag.
 */
package kz.albevo.photopicker.presentation.model

sealed class PickerAbilityNavigation {
    data class Picker(val isSinglePhotoMode: Boolean) : PickerAbilityNavigation()
    data class DefaultGallery(val isSinglePhotoMode: Boolean) : PickerAbilityNavigation()
}
