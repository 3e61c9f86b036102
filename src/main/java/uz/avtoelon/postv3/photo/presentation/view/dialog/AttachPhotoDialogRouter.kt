/*
 * Creates a new attach-photo bottom sheet fragment on each call.
 */
package uz.avtoelon.postv3.photo.presentation.view.dialog

class AttachPhotoDialogRouter {
    fun createFragment() = AttachPhotoDialogFragment()
}
