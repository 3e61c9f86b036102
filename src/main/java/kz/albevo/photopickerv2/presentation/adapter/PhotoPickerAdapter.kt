/*
 * Displays photo picker items in a RecyclerView. The ListAdapter diffs each submitted list with
 * PhotoPickerDiffUtil. Each row is inflated from one layout and bound by a PhotoPickerViewHolder,
 * which shares the adapter's image loader factory and sends its clicks to the controller.
 */
package kz.albevo.photopickerv2.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import kz.albevo.photopickerv2.R
import kz.albevo.photopickerv2.presentation.model.PhotoPickerItem
import kz.albevo.photopickerv2.presentation.tabs.PhotoPickerContract
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory

private const val NO_ITEMS = 0

class PhotoPickerAdapter(
        private val imageLoaderRequestFactory: ImageLoaderRequestFactory,
        private val adapterController: PhotoPickerContract.AdapterController
) : ListAdapter<PhotoPickerItem, PhotoPickerViewHolder>(PhotoPickerDiffUtil()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoPickerViewHolder {
        // Passing the parent with attachToRoot false gives the row its layout params from the
        // RecyclerView but leaves adding it to the RecyclerView.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_photo_picker_v3, parent, false)

        return PhotoPickerViewHolder(view, imageLoaderRequestFactory, adapterController)
    }

    override fun onBindViewHolder(holder: PhotoPickerViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * itemCount reflects the list the ListAdapter last committed, so a list still being diffed
     * after submitList is not counted yet.
     */
    fun isEmpty(): Boolean = itemCount == NO_ITEMS
}
