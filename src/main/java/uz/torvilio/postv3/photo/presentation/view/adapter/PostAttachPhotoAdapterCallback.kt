/*
 * Receives the grid's clicks: add, open a photo, and remove a photo.
 */
package uz.torvilio.postv3.photo.presentation.view.adapter

import uz.torvilio.postv3.photo.presentation.model.PhotoViewData

internal interface PostAttachPhotoAdapterCallback {

    fun onAddPhotoClick()

    fun onPhotoClick(photoViewData: PhotoViewData)

    fun onRemovePhotoClick(photoViewData: PhotoViewData)
}
