/*
 * Feeds the photo grid from a ListAdapter that diffs with PostAttachPhotoDiff. submitList puts
 * AddButtonViewData at ADD_BUTTON_POSITION, and getItemViewType maps that position to the
 * add-button holder and every other position to a photo holder. Both holder types get the shared
 * adapterCallback, so clicks go back to whoever owns the adapter. onViewRecycled lets each holder
 * release its listeners before RecyclerView reuses it.
 */
package uz.torvilio.postv3.photo.presentation.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import kz.albevo.sdk.imageload.ImageLoaderRequestFactory

import uz.torvilio.R
import uz.torvilio.postv3.photo.presentation.model.AddButtonViewData
import uz.torvilio.postv3.photo.presentation.model.PostAttachPhotoViewData
import uz.torvilio.postv3.photo.presentation.view.adapter.viewholder.PostAttachPhotoAddButtonVH
import uz.torvilio.postv3.photo.presentation.view.adapter.viewholder.PostAttachPhotoContentVH
import uz.torvilio.postv3.photo.presentation.view.adapter.viewholder.PostAttachPhotoVH

internal class PostAttachPhotoAdapter(
    private val adapterCallback: PostAttachPhotoAdapterCallback,
    private val imageLoadManager: ImageLoaderRequestFactory,
) : ListAdapter<PostAttachPhotoViewData, PostAttachPhotoVH<PostAttachPhotoViewData>>(PostAttachPhotoDiff()) {

    /**
     * The view type comes from the position, not the item. This matches the item type only while
     * submitList keeps the add button at index 0.
     */
    override fun getItemViewType(position: Int) = if (position == ADD_BUTTON_POSITION) ADD_BUTTON_VIEW_TYPE else PHOTO_VIEW_TYPE

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostAttachPhotoVH<PostAttachPhotoViewData> {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ADD_BUTTON_VIEW_TYPE -> {
                val view = inflater.inflate(R.layout.item_post_attach_photo_add_button, parent, false)
                PostAttachPhotoAddButtonVH(view, adapterCallback)
            }
            PHOTO_VIEW_TYPE -> {
                val view = inflater.inflate(R.layout.item_post_attach_photo_content, parent, false)
                PostAttachPhotoContentVH(view, adapterCallback, imageLoadManager)
            }
            else -> error("no such view type $viewType in adapter")
        } as PostAttachPhotoVH<PostAttachPhotoViewData>
    }

    override fun onBindViewHolder(holder: PostAttachPhotoVH<PostAttachPhotoViewData>, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onViewRecycled(holder: PostAttachPhotoVH<PostAttachPhotoViewData>) {
        // The holder's cleanup runs before the base recycling.
        holder.recycle()
        super.onViewRecycled(holder)
    }

    // The add button is always shown as the first item
    override fun submitList(list: List<PostAttachPhotoViewData>?) {
        // The list is copied before the insert, so the caller's list stays unchanged. For example,
        // [p1, p2] becomes [AddButton, p1, p2]. A null list stays null and clears the adapter with
        // no add button.
        super.submitList(list?.toMutableList()?.apply { add(ADD_BUTTON_POSITION, AddButtonViewData) })
    }
}
