/*
 * Tells the ListAdapter which items match and which ones need a rebind. The add button always
 * matches another add button, photos match by photoPath, and items of different types never match.
 */
package uz.torvilio.postv3.photo.presentation.view.adapter

import androidx.recyclerview.widget.DiffUtil

import uz.torvilio.postv3.photo.presentation.model.AddButtonViewData
import uz.torvilio.postv3.photo.presentation.model.PhotoViewData
import uz.torvilio.postv3.photo.presentation.model.PostAttachPhotoViewData

internal class PostAttachPhotoDiff : DiffUtil.ItemCallback<PostAttachPhotoViewData>() {

    /**
     * Any pair of mixed types, such as an add button and a photo, counts as a different item, so
     * it is removed and inserted rather than moved.
     */
    override fun areItemsTheSame(oldItem: PostAttachPhotoViewData, newItem: PostAttachPhotoViewData) = when {
        oldItem is AddButtonViewData && newItem is AddButtonViewData -> {
            true
        }
        oldItem is PhotoViewData && newItem is PhotoViewData -> {
            arePhotosTheSame(oldItem, newItem)
        }
        else -> {
            false
        }
    }

    /**
     * Two add buttons never need a rebind.
     */
    override fun areContentsTheSame(oldItem: PostAttachPhotoViewData, newItem: PostAttachPhotoViewData) = when {
        oldItem is AddButtonViewData && newItem is AddButtonViewData -> {
            true
        }
        oldItem is PhotoViewData && newItem is PhotoViewData -> {
            arePhotosContentsTheSame(oldItem, newItem)
        }
        else -> {
            false
        }
    }

    /**
     * photoPath is the identity, so the same path at a new index is treated as a move.
     */
    private fun arePhotosTheSame(oldItem: PhotoViewData, newItem: PhotoViewData) = oldItem.photoPath == newItem.photoPath

    /**
     * Only isMainPhoto is compared. For example, the same path changing isMainPhoto from false to
     * true triggers a rebind, which updates the main-photo label, while differences in any other
     * field are ignored.
     */
    private fun arePhotosContentsTheSame(oldItem: PhotoViewData, newItem: PhotoViewData) = oldItem.isMainPhoto == newItem.isMainPhoto
}
