/*
 * Feeds album rows to a RecyclerView. The ListAdapter keeps the submitted list and compares it
 * using AlbumTabDiffUtil. onCreateViewHolder inflates the row layout, and onBindViewHolder passes
 * the item at that position to the holder's bind.
 */
package kz.albevo.photopickerv2.presentation.album.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import kz.albevo.photopickerv2.R
import kz.albevo.photopickerv2.presentation.album.adapter.model.AlbumItemData
import kz.albevo.photopickerv2.presentation.tabs.PhotoPickerContract
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory
import kz.albevo.sdk.util.extension.view.inflate

internal class AlbumTabAdapter(
    private val imageLoaderRequestFactory: ImageLoaderRequestFactory,
    private val albumAdapterController: PhotoPickerContract.AlbumAdapterController
) : ListAdapter<AlbumItemData, AlbumItemViewHolder>(AlbumTabDiffUtil()) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AlbumItemViewHolder {
        val view = parent.inflate(R.layout.item_album_tab)
        // Every holder gets the same factory and controller instances that the adapter holds.
        return AlbumItemViewHolder(view, imageLoaderRequestFactory, albumAdapterController)
    }

    override fun onBindViewHolder(holder: AlbumItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }
}
