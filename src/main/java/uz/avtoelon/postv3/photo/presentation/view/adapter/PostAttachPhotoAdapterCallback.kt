/*
 * Receives the clicks from the photo list: the add button, the remove control on a photo, and the
 * photo itself.
 */
package uz.avtoelon.postv3.photo.presentation.view.adapter

import uz.avtoelon.postv3.photo.presentation.model.PhotoViewData

interface PostAttachPhotoAdapterCallback {

    fun onAddPhotoClick()

    fun onRemovePhotoClick(photoViewData: PhotoViewData)

    fun onPhotoClick(photoViewData: PhotoViewData)
}
