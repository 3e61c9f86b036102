/*
 * Adapts a list of attached photos for a RecyclerView and always puts an add-photo button at the
 * front. submitList copies the caller's list and inserts the button. getItemViewType picks the
 * holder kind by position, and onCreateViewHolder builds the matching holder, handing it the
 * shared callback for clicks. Binding and recycling are passed on to the holders.
 */
package uz.avtoelon.postv3.photo.presentation.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory
import uz.avtoelon.R
import uz.avtoelon.postv3.photo.presentation.model.AddButtonViewData
import uz.avtoelon.postv3.photo.presentation.model.PostAttachPhotoViewData
import uz.avtoelon.postv3.photo.presentation.view.adapter.viewholder.PostAttachPhotoAddButtonVH
import uz.avtoelon.postv3.photo.presentation.view.adapter.viewholder.PostAttachPhotoContentVH
import uz.avtoelon.postv3.photo.presentation.view.adapter.viewholder.PostAttachPhotoVH

/**
 * The add button sits at adapter position 0, so every photo is shifted by one: with three photos
 * the adapter holds four items, and the caller's photo at index 2 is at position 3.
 */
internal const val ADD_BUTTON_POSITION = 0

private const val ADD_BUTTON_VIEW_TYPE = 1

private const val PHOTO_VIEW_TYPE = 2

class PostAttachPhotoAdapter internal constructor(
    private val adapterCallback: PostAttachPhotoAdapterCallback,
    private val imageLoadManager: ImageLoaderRequestFactory,
) : ListAdapter<PostAttachPhotoViewData, PostAttachPhotoVH<PostAttachPhotoViewData>>(PostAttachPhotoDiff()) {

    /**
     * Both holder kinds are cast to the common holder type so that one adapter type fits them; the
     * view type from getItemViewType decides which holder is built.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostAttachPhotoVH<PostAttachPhotoViewData> {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ADD_BUTTON_VIEW_TYPE -> {
                val view = inflater.inflate(R.layout.item_post_attach_photo_add_button, parent, false)
                PostAttachPhotoAddButtonVH(view, adapterCallback) as PostAttachPhotoVH<PostAttachPhotoViewData>
            }
            PHOTO_VIEW_TYPE -> {
                val view = inflater.inflate(R.layout.item_post_attach_photo_content, parent, false)
                PostAttachPhotoContentVH(view, adapterCallback, imageLoadManager) as PostAttachPhotoVH<PostAttachPhotoViewData>
            }
            else -> throw IllegalStateException("no such view type $viewType in adapter")
        }
    }

    override fun onBindViewHolder(holder: PostAttachPhotoVH<PostAttachPhotoViewData>, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onViewRecycled(holder: PostAttachPhotoVH<PostAttachPhotoViewData>) {
        // Lets the holder drop its click listeners before the view goes back to the pool.
        holder.recycle()
        super.onViewRecycled(holder)
    }

    /**
     * The list is copied so the insertion does not change the caller's list; a null list stays
     * null and clears the adapter, including the button.
     */
    override fun submitList(list: MutableList<PostAttachPhotoViewData>?) {
        val newList = list?.toMutableList()
        newList?.add(ADD_BUTTON_POSITION, AddButtonViewData)
        super.submitList(newList)
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == ADD_BUTTON_POSITION) ADD_BUTTON_VIEW_TYPE else PHOTO_VIEW_TYPE
    }
}
