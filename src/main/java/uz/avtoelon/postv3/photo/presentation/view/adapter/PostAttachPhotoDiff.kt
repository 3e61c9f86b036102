/*
 * Tells DiffUtil how to match old and new photo list items: the add button matches only another
 * add button, and photos match by photoPath.
 */
package uz.avtoelon.postv3.photo.presentation.view.adapter

import androidx.recyclerview.widget.DiffUtil
import uz.avtoelon.postv3.photo.presentation.model.AddButtonViewData
import uz.avtoelon.postv3.photo.presentation.model.PhotoViewData
import uz.avtoelon.postv3.photo.presentation.model.PostAttachPhotoViewData

class PostAttachPhotoDiff : DiffUtil.ItemCallback<PostAttachPhotoViewData>() {

    /**
     * An item never matches an item of the other type, so a slot that changes between button and
     * photo is not treated as the same item.
     */
    override fun areItemsTheSame(oldItem: PostAttachPhotoViewData, newItem: PostAttachPhotoViewData): Boolean {
        return when {
            oldItem is AddButtonViewData && newItem is AddButtonViewData -> true
            oldItem is PhotoViewData && newItem is PhotoViewData -> arePhotosTheSame(oldItem, newItem)
            else -> false
        }
    }

    override fun areContentsTheSame(oldItem: PostAttachPhotoViewData, newItem: PostAttachPhotoViewData): Boolean {
        return when {
            oldItem is AddButtonViewData && newItem is AddButtonViewData -> true
            oldItem is PhotoViewData && newItem is PhotoViewData -> arePhotosContentsTheSame(oldItem, newItem)
            else -> false
        }
    }

    private fun arePhotosTheSame(oldItem: PhotoViewData, newItem: PhotoViewData): Boolean {
        return oldItem.photoPath == newItem.photoPath
    }

    /**
     * Only isMainPhoto is compared, so a change to the main flag rebinds the item, while a change
     * in any other field does not.
     */
    private fun arePhotosContentsTheSame(oldItem: PhotoViewData, newItem: PhotoViewData): Boolean {
        return oldItem.isMainPhoto == newItem.isMainPhoto
    }
}
