/*
 * Callbacks for the two actions the attach-photo bottom sheet offers.
 */
package uz.avtoelon.postv3.photo.presentation.view.dialog

interface AttachPhotoDialogListener {

    fun onAttachPhotoClick()

    fun onAttachGalleryClick()
}
