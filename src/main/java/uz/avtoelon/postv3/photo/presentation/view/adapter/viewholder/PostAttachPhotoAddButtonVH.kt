/*
 * Holder for the add-photo button, which has no data to show.
 */
package uz.avtoelon.postv3.photo.presentation.view.adapter.viewholder

import android.view.View
import uz.avtoelon.postv3.photo.presentation.model.AddButtonViewData
import uz.avtoelon.postv3.photo.presentation.view.adapter.PostAttachPhotoAdapterCallback

internal class PostAttachPhotoAddButtonVH(
    itemView: View,
    adapterCallback: PostAttachPhotoAdapterCallback
) : PostAttachPhotoVH<AddButtonViewData>(itemView, adapterCallback) {

    init {
        // Set once at creation rather than in bind, because this click needs no bound data.
        itemView.setOnClickListener { adapterCallback.onAddPhotoClick() }
    }
}
