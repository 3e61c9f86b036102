/*
 * Shows photo items in a ListAdapter. Each row inflates item_photo_picker into a
 * PhotoPickerViewHolder, which gets the image loader factory and the controller that receives
 * photo and selection taps, and binding hands it the item at that position. Submitted lists are
 * diffed by PhotoPickerDiffUtil.
 */
package kz.albevo.photopicker.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import kz.albevo.photopicker.R
import kz.albevo.photopicker.presentation.PhotoPickerContract
import kz.albevo.photopicker.presentation.model.PhotoPickerItem
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory

/**
 * Photo grid of the picker; items are the same photo when their urls match.
 */
internal class PhotoPickerAdapter(
    private val imageLoaderRequestFactory: ImageLoaderRequestFactory,
    private val adapterController: PhotoPickerContract.AdapterController
) : ListAdapter<PhotoPickerItem, PhotoPickerViewHolder>(PhotoPickerDiffUtil) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoPickerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_photo_picker, parent, false)
        return PhotoPickerViewHolder(view, imageLoaderRequestFactory, adapterController)
    }

    override fun onBindViewHolder(holder: PhotoPickerViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    fun isEmpty(): Boolean = itemCount == 0
}

private object PhotoPickerDiffUtil : DiffUtil.ItemCallback<PhotoPickerItem>() {
    /**
     * The same url means the same row, so a selection change updates that row in place; the ==
     * check below then decides whether it is rebound.
     */
    override fun areItemsTheSame(oldItem: PhotoPickerItem, newItem: PhotoPickerItem) = oldItem.url == newItem.url

    override fun areContentsTheSame(oldItem: PhotoPickerItem, newItem: PhotoPickerItem) = oldItem == newItem
}
