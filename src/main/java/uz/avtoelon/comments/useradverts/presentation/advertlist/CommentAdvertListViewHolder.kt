/*
 * Binds one advert into a list row: title, price and a thumbnail area that ends up in one of four
 * states (loaded photo, moderation placeholder, no-photo icon or error view). onBindView sets the
 * texts, calls populatePhoto and attaches the click listener. populatePhoto picks the no-photo or
 * photo path, and the photo path either shows the moderation overlay or starts an image load whose
 * callbacks decide between the success and error states. When animations are supported, each state
 * writes a transition tag into itemView.tag, with PhotoData 0, 1, 2 or 3 marking loaded, no-photo,
 * moderation and error. Because holders are reused, each state hides views left over from the
 * previous bind.
 */
package uz.avtoelon.comments.useradverts.presentation.advertlist

import android.graphics.Bitmap
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.sdk.imageload.ImageLoadManager
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory
import uz.avtoelon.R
import uz.avtoelon.comments.useradverts.presentation.model.CommentsUserAdvertData
import uz.avtoelon.extensions.hide
import uz.avtoelon.extensions.show
import uz.avtoelon.util.AnimationUtils

class CommentAdvertListViewHolder(
    view: View,
    private val imageLoadManager: ImageLoaderRequestFactory,
    private val onCommentAdvertViewHolderClickListener: CommentAdvertListClickListener?
) : RecyclerView.ViewHolder(view) {

    private val thumbnailImageView: ImageView = view.findViewById(R.id.item_comment_advert_image_view_thumbnail)
    private val moderationView: View = view.findViewById(R.id.layout_photo_moderation_layout)
    private val errorViewStub: ViewStub = view.findViewById(R.id.item_comment_advert_error_stub)

    private val titleCar: TextView = view.findViewById(R.id.item_comment_advert_car_title)
    private val priceCar: TextView = view.findViewById(R.id.item_comment_advert_car_price)

    /**
     * Assigned only when the stub is first inflated in onImageLoadError, and kept for later error
     * binds of this holder, when the stub's parent is already null.
     */
    private lateinit var errorView: View

    fun onBindView(item: CommentsUserAdvertData) {
        titleCar.text = item.title
        priceCar.text = item.roundedPriceWithSymbol

        populatePhoto(item)

        // The lambda captures this bind's item, so a reused row reports the advert currently
        // shown.
        itemView.setOnClickListener {
            onCommentAdvertViewHolderClickListener?.onCommentAdvertClicked(item)
        }
    }

    private fun populatePhoto(commentsUserAdvert: CommentsUserAdvertData) {
        // Clears the previous advert's image so a recycled row shows nothing while loading or
        // while the moderation overlay is shown.
        thumbnailImageView.setImageDrawable(null)
        return if (commentsUserAdvert.hasPhotos) {
            showAdvertPhoto(commentsUserAdvert)
        } else {
            showAdvertNoPhoto(commentsUserAdvert.id.toString())
        }
    }

    private fun showAdvertPhoto(commentsUserAdvert: CommentsUserAdvertData) {
        // With a null photo list nothing else happens, so the row keeps the cleared thumbnail and
        // whatever overlay state it had before.
        val firstPhoto = commentsUserAdvert.photos?.first() ?: return

        // Only the first photo's moderation flag decides the state: a moderated photo is loaded,
        // an unmoderated one gets the placeholder.
        return when (firstPhoto.isModerated) {
            true -> {
                // Drops the tag from the previous bind; a new tag is set only when the load
                // callback fires, and only if animations are supported.
                itemView.tag = null

                loadPhoto(commentsUserAdvert)
            }
            false -> {
                showModerationPhoto(commentsUserAdvert.id.toString())
            }
        }
    }

    private fun showModerationPhoto(userAdvertId: String) {
        moderationView.show()

        // An inflated ViewStub removes itself from its parent, so a null parent means the error
        // view exists from an earlier bind and must be hidden.
        if (errorViewStub.parent == null) {
            errorViewStub.hide()
        }

        // Set transition name
        if (AnimationUtils.isAnimationCompatible()) {
            // Ties the moderation text view to the default transition name so that view, rather
            // than the thumbnail, takes part in the shared transition.
            itemView.tag = AnimationUtils.getTransitionTag(
                moderationView,
                userAdvertId,
                moderationView.resources.configuration.orientation,
                hashMapOf(
                    R.id.layout_item_advert_moderation_text to AnimationUtils.getDefaultViewTransitionName()
                ),
                AnimationUtils.TransitionTag.PhotoData(2)
            )
        }
    }

    private fun showAdvertNoPhoto(advertId: String) {
        moderationView.hide()

        thumbnailImageView.setImageResource(R.drawable.ic_no_photo)

        if (errorViewStub.parent == null) {
            errorViewStub.hide()
        }

        // Set transition name
        if (AnimationUtils.isAnimationCompatible()) {
            itemView.tag = AnimationUtils.getTransitionTag(
                thumbnailImageView,
                advertId,
                thumbnailImageView.resources.configuration.orientation,
                AnimationUtils.TransitionTag.PhotoData(1)
            )
        }
    }

    private fun loadPhoto(commentsUserAdvert: CommentsUserAdvertData) {
        // Repeats the photo checks because this method does not rely on its caller; a null or
        // empty list, or a first photo without a path, starts no load.
        if (commentsUserAdvert.hasPhotos) {
            val photos = commentsUserAdvert.photos
            if (photos.isNullOrEmpty()) {
                return
            }

            val imagePath = photos.first().imagePath ?: return
            // Requests the list-sized image when the server path names the full one, e.g.
            // "photos/77-full.jpg" becomes "photos/77-200x150.jpg"; other paths are used
            // unchanged.
            val finalPath = if (imagePath.contains(FULL_JPG)) {
                imagePath.replace(FULL_JPG, imageSizeFromServer())
            } else {
                imagePath
            }

            imageLoadManager.load(finalPath).into(
                thumbnailImageView,
                object : ImageLoadManager.ImageLoaderCallback {
                    override fun onSuccess(bitmap: Bitmap?, loadTimeMs: Long, cacheUsed: Boolean) {
                        onImageLoadSuccess(finalPath, bitmap, commentsUserAdvert.id.toString())
                    }

                    override fun onError(ex: Exception?, loadTimeMs: Long, cacheUsed: Boolean) {
                        onImageLoadError(commentsUserAdvert.id.toString())
                    }
                }
            )

            // Runs right after the load is started, not in a callback, so the overlay is gone even
            // while the image is still loading.
            moderationView.hide()
        }
    }

    /**
     * A null bitmap still produces a tag, with width and height both 0.
     */
    private fun onImageLoadSuccess(finalPath: String, bitmap: Bitmap?, advertId: String) {
        if (errorViewStub.parent == null) {
            errorViewStub.hide()
        }

        // Set transition name
        if (AnimationUtils.isAnimationCompatible()) {
            itemView.tag = AnimationUtils.getTransitionTag(
                thumbnailImageView,
                advertId,
                thumbnailImageView.resources.configuration.orientation,
                AnimationUtils.TransitionTag.PhotoData(
                    0,
                    finalPath,
                    bitmap?.width ?: EMPTY,
                    bitmap?.height ?: EMPTY
                )
            )
        }
    }

    private fun onImageLoadError(advertId: String) {
        // First error for this holder: inflate the stub once, keep the view, and tint its icon
        // with the list error color; later errors only make the stub visible again.
        if (errorViewStub.parent != null) {
            errorView = errorViewStub.inflate()
            val errorIcon =
                errorView.findViewById<ImageView>(R.id.layout_item_adv_photo_error_icon)
            val color =
                ContextCompat.getColor(
                    errorIcon.context,
                    R.color.layout_item_adv_photo_image
                )
            DrawableCompat.setTint(errorIcon.drawable, color)
        } else {
            errorViewStub.show()
        }

        // Set transition name
        if (AnimationUtils.isAnimationCompatible()) {
            // errorView is initialized here because either it was just inflated or the stub's null
            // parent shows an earlier inflate set it.
            itemView.tag = AnimationUtils.getTransitionTag(
                errorView,
                advertId,
                errorView.resources.configuration.orientation,
                hashMapOf(
                    R.id.layout_item_adv_photo_error_text to
                        AnimationUtils.getDefaultViewTransitionName()
                ),
                AnimationUtils.TransitionTag.PhotoData(3)
            )
        }
    }

    /**
     * Always returns the fixed list size suffix that replaces FULL_JPG.
     */
    private fun imageSizeFromServer(): String {
        return IMAGE_SIZE_FOR_LIST
    }
}

private const val FULL_JPG = "-full.jpg"
private const val EMPTY = 0
private const val IMAGE_SIZE_FOR_LIST = "-200x150.jpg"
