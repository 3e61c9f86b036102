/*
 * Internal navigation targets DefaultGallery and Picker, each carrying whether single-photo mode
 * applies.
 */
package kz.albevo.photopickerv2.presentation.model

internal sealed class PickerAbilityNavigation {

    data class DefaultGallery(val isSinglePhotoMode: Boolean): PickerAbilityNavigation()

    data class Picker(
        val isSinglePhotoMode: Boolean
    ): PickerAbilityNavigation()
}
