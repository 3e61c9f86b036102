/*
 * Base holder that keeps the last bound item for its subclasses and their click handling.
 */
package uz.avtoelon.postv3.photo.presentation.view.adapter.viewholder

import android.view.View
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import uz.avtoelon.postv3.photo.presentation.model.PostAttachPhotoViewData
import uz.avtoelon.postv3.photo.presentation.view.adapter.PostAttachPhotoAdapterCallback

abstract class PostAttachPhotoVH<T : PostAttachPhotoViewData>(
    itemView: View,
    protected val adapterCallback: PostAttachPhotoAdapterCallback
) : RecyclerView.ViewHolder(itemView) {

    protected var viewData: T? = null

    /**
     * Subclasses must call super so that viewData is stored; the content holder's onClick reads
     * it.
     */
    @CallSuper
    open fun bind(viewData: T) {
        this.viewData = viewData
    }

    /**
     * Does no cleanup by default.
     */
    open fun recycle() = Unit
}
