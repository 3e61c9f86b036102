/*
 * Shows one attached photo with its remove control and main-photo label. bind stores the item,
 * toggles the label, loads the image through the image loader, and sets this holder as the click
 * listener. onClick routes taps by the view that fired them. recycle removes both listeners, so a
 * reused holder gets them back only on its next bind.
 */
package uz.torvilio.postv3.photo.presentation.view.adapter.viewholder

import android.view.View
import android.widget.ImageView

import kz.albevo.sdk.imageload.ImageLoaderRequestFactory

import uz.torvilio.R
import uz.torvilio.postv3.photo.presentation.model.PhotoViewData
import uz.torvilio.postv3.photo.presentation.view.adapter.PostAttachPhotoAdapterCallback

internal class PostAttachPhotoContentVH(
        itemView: View,
        adapterCallback: PostAttachPhotoAdapterCallback,
        private val imageLoadManager: ImageLoaderRequestFactory,
) : PostAttachPhotoVH<PhotoViewData>(itemView, adapterCallback), View.OnClickListener {

    /**
     * Read once per holder as a pixel value, then passed to every image load.
     */
    private val roundCornerRadius = itemView.resources.getDimension(R.dimen.any_corner_radius)

    private val photoView = itemView.findViewById<ImageView>(R.id.item_post_attach_photo_content_photo)
    private val closeView = itemView.findViewById<View>(R.id.item_post_attach_photo_content_close)
    private val textView = itemView.findViewById<View>(R.id.item_post_attach_photo_content_text)

    override fun bind(viewData: PhotoViewData) {
        super.bind(viewData)

        bindText(viewData)
        bindPhoto(viewData)

        // Listeners are set on every bind, because recycle clears them.
        itemView.setOnClickListener(this)
        closeView.setOnClickListener(this)
    }

    override fun recycle() {
        super.recycle()
        itemView.setOnClickListener(null)
        closeView.setOnClickListener(null)
    }

    override fun onClick(view: View?) {
        // Taps before the first bind are ignored.
        val viewData = viewData ?: return

        // A tap on the whole item opens the photo, and a tap on the close view removes it. Taps
        // from any other view do nothing.
        when (view) {
            itemView -> {
                adapterCallback.onPhotoClick(viewData)
            }
            closeView -> {
                adapterCallback.onRemovePhotoClick(viewData)
            }
        }
    }

    private fun bindText(viewData: PhotoViewData) {
        // INVISIBLE rather than GONE keeps the label's space, so photo tiles stay the same size
        // whether or not they are the main photo.
        textView.visibility = if (viewData.isMainPhoto) View.VISIBLE else View.INVISIBLE
    }

    private fun bindPhoto(viewData: PhotoViewData) {
        imageLoadManager.loadViaUri(viewData.photoPath)
            .scale(ImageView.ScaleType.CENTER_CROP)
            .roundCorners(roundCornerRadius)
            .into(photoView)
    }
}
