package kz.albevo.photopickerv2.presentation.album.adapter

import androidx.recyclerview.widget.DiffUtil
import kz.albevo.photopickerv2.presentation.album.adapter.model.AlbumItemData

/**
 * Albums are the same when their ids match; a new name, count or cover rebinds them.
 */
internal class AlbumTabDiffUtil : DiffUtil.ItemCallback<AlbumItemData>() {
    override fun areItemsTheSame(oldItem: AlbumItemData, newItem: AlbumItemData) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: AlbumItemData, newItem: AlbumItemData) = oldItem == newItem
}
