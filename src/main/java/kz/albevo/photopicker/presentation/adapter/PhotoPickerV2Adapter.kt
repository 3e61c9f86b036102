/*
 * Mixes two kinds of entries, the add button and photos, in one ListAdapter of
 * PhotoPickerViewData. getItemViewType picks the layout per position, onCreateViewHolder inflates
 * it, and only photo rows are bound. The add button row has no data, and a tap on it calls
 * onAddButtonClick; photo taps go to adapterController through PhotoPickerViewHolder.
 */
package kz.albevo.photopicker.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.photopicker.R
import kz.albevo.photopicker.presentation.PhotoPickerContract
import kz.albevo.photopicker.presentation.model.AddButtonItem
import kz.albevo.photopicker.presentation.model.PhotoPickerItem
import kz.albevo.photopicker.presentation.model.PhotoPickerViewData
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory

/**
 * View type ids; any entry that is not an AddButtonItem counts as a photo.
 */
private const val ADD_BUTTON_TYPE = 0
private const val PHOTO_TYPE = 1

/**
 * Grid of the add button and the photos; a tap on the add button calls onAddButtonClick.
 */
internal class PhotoPickerV2Adapter(
    private val imageLoaderRequestFactory: ImageLoaderRequestFactory,
    private val adapterController: PhotoPickerContract.AdapterController,
    private val onAddButtonClick: () -> Unit,
) : ListAdapter<PhotoPickerViewData, RecyclerView.ViewHolder>(PhotoPickerViewDataDiffUtil) {

    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is AddButtonItem) ADD_BUTTON_TYPE else PHOTO_TYPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == ADD_BUTTON_TYPE) {
            val view = inflater.inflate(R.layout.item_photo_picker_add_button, parent, false)
            // The click listener is set once at creation, so recycled add-button views keep it.
            view.setOnClickListener { onAddButtonClick() }
            return object : RecyclerView.ViewHolder(view) {}
        }
        val view = inflater.inflate(R.layout.item_photo_picker, parent, false)
        return PhotoPickerViewHolder(view, imageLoaderRequestFactory, adapterController)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The type checks skip the add button, whose plain holder needs no binding.
        if (holder is PhotoPickerViewHolder && item is PhotoPickerItem) holder.bind(item)
    }

    fun isEmpty(): Boolean = itemCount == 0
}

private object PhotoPickerViewDataDiffUtil : DiffUtil.ItemCallback<PhotoPickerViewData>() {
    /**
     * Photos match by url, while the add button and mixed pairs fall back to ==.
     */
    override fun areItemsTheSame(oldItem: PhotoPickerViewData, newItem: PhotoPickerViewData) =
        if (oldItem is PhotoPickerItem && newItem is PhotoPickerItem) oldItem.url == newItem.url else oldItem == newItem

    override fun areContentsTheSame(oldItem: PhotoPickerViewData, newItem: PhotoPickerViewData) = oldItem == newItem
}
