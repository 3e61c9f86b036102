/*
 * Callbacks a host implements to react to photo picker events; only onPhotoPickerBackPressed and
 * onPhotosSelected must be implemented, since every other method has an empty default body.
 */
package kz.albevo.photopicker.presentation

import kz.albevo.photopicker.domain.model.PhotoPickerImageSource

interface PhotoPickerListener {

    fun onPhotoPickerBackPressed()

    fun onPhotoPickerOpened() {}

    fun onPhotosSelected(photos: List<String>, imageSource: PhotoPickerImageSource)

    fun onTakenPhotoError(error: Exception) {}

    fun onTakePhotoClicked() {}

    fun onGalleryMenuClearSelectionClicked() {}

    fun onGalleryMenuOpenWithSelectionClicked() {}

    fun onGalleryMenuOptionsClicked() {}

    fun onPhotosDoneClick() {}

    fun onPhotoSelected() {}

    fun onPhotoUnselected() {}

    fun onPhotoTaken(photoPath: String) {}
}
