/*
 * Callback reporting that the photo at a path could not be added, and why.
 */
package uz.torvilio.postv3.photo.domain.usecase

interface PhotoAddErrorPresenter {

    fun onAddPhotoError(path: String, exception: Exception)
}
