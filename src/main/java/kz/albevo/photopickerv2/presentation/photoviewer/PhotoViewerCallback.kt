/*
 * Lets a parent fragment receive the URL of the photo whose viewer button was pressed.
 */
package kz.albevo.photopickerv2.presentation.photoviewer

interface PhotoViewerCallback {
    fun onPhotoViewerButtonClick(url: String)
}
