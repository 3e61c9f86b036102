package kz.albevo.photopickerv2.presentation.adapter

import androidx.recyclerview.widget.DiffUtil
import kz.albevo.photopickerv2.presentation.model.PhotoPickerItem

/**
 * Items are the same photo when their urls match; a new selection index or flag rebinds them.
 */
internal class PhotoPickerDiffUtil : DiffUtil.ItemCallback<PhotoPickerItem>() {
    override fun areItemsTheSame(oldItem: PhotoPickerItem, newItem: PhotoPickerItem) = oldItem.url == newItem.url

    override fun areContentsTheSame(oldItem: PhotoPickerItem, newItem: PhotoPickerItem) = oldItem == newItem
}
