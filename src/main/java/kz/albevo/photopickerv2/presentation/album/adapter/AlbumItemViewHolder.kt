/*
 * Shows one album row. bind stores the album, sets its name and count text, and asks the image
 * loader to load the cover from its URL, center-cropped with rounded corners. The click listener
 * is attached once in init and reads the stored item only when the row is clicked, so a recycled
 * holder reports the album it was last bound to.
 */
package kz.albevo.photopickerv2.presentation.album.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import kz.albevo.kolesadesign.R
import kz.albevo.photopickerv2.presentation.album.adapter.model.AlbumItemData
import kz.albevo.photopickerv2.presentation.tabs.PhotoPickerContract
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory

internal class AlbumItemViewHolder(
    itemView: View,
    private val imageLoaderRequestFactory: ImageLoaderRequestFactory,
    private val albumAdapterController: PhotoPickerContract.AlbumAdapterController
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Read once per holder from the design library's resources, not on each bind.
     */
    private val roundCornerRadius = itemView.resources.getDimension(R.dimen.corner_radius_4x)
    private val imageView: ImageView = itemView.findViewById(kz.albevo.photopickerv2.R.id.item_album_tab_image)
    private val nameView: TextView = itemView.findViewById(kz.albevo.photopickerv2.R.id.item_album_tab_name)
    private val countView: TextView = itemView.findViewById(kz.albevo.photopickerv2.R.id.item_album_tab_count)

    /**
     * Stays null until the first bind, so a click before that does nothing.
     */
    private var item: AlbumItemData? = null

    init {
        itemView.setOnClickListener {
            item?.let { albumAdapterController.onAlbumClick(it) }
        }
    }

    fun bind(item: AlbumItemData) {
        this.item = item

        nameView.text = item.name
        countView.text = item.count

        bindImage(item)
    }

    private fun bindImage(item: AlbumItemData) {
        imageLoaderRequestFactory.loadViaUri(item.imageUrl)
            .scale(ImageView.ScaleType.CENTER_CROP)
            .roundCorners(roundCornerRadius)
            .into(imageView)
    }
}
