/*
 * A callback for a photo that failed to be added, given its path and cause.
 */
package uz.avtoelon.postv3.photo.domain.usecase

interface PhotoAddErrorPresenter {
    fun onAddPhotoError(path: String, exception: Exception)
}
