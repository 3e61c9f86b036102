/*
 * Shows one attached photo with rounded corners, a main-photo label and a close control. bind
 * stores the data, sets the label and image, and installs this holder as the click listener on the
 * item and close views. recycle removes those listeners, and onClick maps the clicked view to the
 * photo or remove callback.
 */
package uz.avtoelon.postv3.photo.presentation.view.adapter.viewholder

import android.view.View
import android.widget.ImageView
import androidx.core.view.isInvisible
import kz.albevo.message.R
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory
import uz.avtoelon.postv3.photo.presentation.model.PhotoViewData
import uz.avtoelon.postv3.photo.presentation.view.adapter.PostAttachPhotoAdapterCallback

internal class PostAttachPhotoContentVH(
    itemView: View,
    adapterCallback: PostAttachPhotoAdapterCallback,
    private val imageLoadManager: ImageLoaderRequestFactory
) : PostAttachPhotoVH<PhotoViewData>(itemView, adapterCallback), View.OnClickListener {

    /**
     * Read once per holder and reused for every image it binds.
     */
    private val roundCornerRadius = itemView.resources.getDimension(R.dimen.any_corner_radius)
    private val photoView: ImageView = itemView.findViewById(uz.avtoelon.R.id.item_post_attach_photo_content_photo)
    private val closeView: View = itemView.findViewById(uz.avtoelon.R.id.item_post_attach_photo_content_close)
    private val textView: View = itemView.findViewById(uz.avtoelon.R.id.item_post_attach_photo_content_text)

    override fun bind(viewData: PhotoViewData) {
        super.bind(viewData)
        bindText(viewData)
        bindPhoto(viewData)
        itemView.setOnClickListener(this)
        closeView.setOnClickListener(this)
    }

    override fun recycle() {
        super.recycle()
        itemView.setOnClickListener(null)
        closeView.setOnClickListener(null)
    }

    override fun onClick(view: View?) {
        // With no bound data there is nothing to report, so the click is dropped.
        val viewData = viewData ?: return
        when (view) {
            itemView -> adapterCallback.onPhotoClick(viewData)
            closeView -> adapterCallback.onRemovePhotoClick(viewData)
        }
    }

    private fun bindText(viewData: PhotoViewData) {
        // Invisible rather than gone, so the label keeps its space and the layout does not shift
        // between the main photo and the others.
        textView.isInvisible = !viewData.isMainPhoto
    }

    private fun bindPhoto(viewData: PhotoViewData) {
        imageLoadManager
            .loadViaUri(viewData.photoPath)
            .scale(ImageView.ScaleType.CENTER_CROP)
            .roundCorners(roundCornerRadius)
            .into(photoView)
    }
}
