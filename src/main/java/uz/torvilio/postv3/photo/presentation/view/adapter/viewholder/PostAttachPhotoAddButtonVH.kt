/*
 * Holder for the add-photo tile. Any tap on its view reports onAddPhotoClick to the adapter
 * callback.
 */
package uz.torvilio.postv3.photo.presentation.view.adapter.viewholder

import android.view.View

import uz.torvilio.postv3.photo.presentation.model.AddButtonViewData
import uz.torvilio.postv3.photo.presentation.view.adapter.PostAttachPhotoAdapterCallback

internal class PostAttachPhotoAddButtonVH(
        itemView: View,
        adapterCallback: PostAttachPhotoAdapterCallback,
) : PostAttachPhotoVH<AddButtonViewData>(itemView, adapterCallback) {

    init {
        // The listener is set once at construction, and recycle doesn't clear it, so it lasts
        // through reuse.
        itemView.setOnClickListener {
            adapterCallback.onAddPhotoClick()
        }
    }
}
