/*
 * Declares one callback, onOpenGallery, for whoever handles a request to open the gallery.
 */
package uz.avtoelon.postv3.photo.presentation.view.dialog

interface AttachPhotoListener {
    fun onOpenGallery()
}
