/*
 * Base holder for grid items. It stores the last bound item for subclasses and exposes the shared
 * adapterCallback.
 */
package uz.torvilio.postv3.photo.presentation.view.adapter.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import uz.torvilio.postv3.photo.presentation.model.PostAttachPhotoViewData
import uz.torvilio.postv3.photo.presentation.view.adapter.PostAttachPhotoAdapterCallback

internal abstract class PostAttachPhotoVH<T : PostAttachPhotoViewData>(
    itemView: View,
    protected val adapterCallback: PostAttachPhotoAdapterCallback,
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Null until the first bind. The base recycle leaves it unchanged.
     */
    protected var viewData: T? = null

    open fun bind(viewData: T) {
        this.viewData = viewData
    }

    /**
     * Subclasses override this to release per-bind state.
     */
    open fun recycle() {}
}
