/*
 * Builds GalleryFragment instances with their arguments packed into a Bundle under the keys from
 * GalleryRouterKt. One overload reads the photos and the with-photo flag from an Advertisement.
 * The other takes them directly and also stores the pro flag, which the first overload never sets.
 */
package uz.torvilio.image.gallery

import android.os.Bundle
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.files.Photo

class GalleryRouter {

    fun createFragment(advertisement: Advertisement, position: Int, isOwnCabinet: Boolean): GalleryFragment{
        return GalleryFragment().also {
            val bundle = Bundle()
            // The list is copied into an ArrayList because putParcelableArrayList accepts only an
            // ArrayList of Parcelable items.
            bundle.putParcelableArrayList(PHOTO_KEY, ArrayList(advertisement.photos))
            bundle.putBoolean(IS_W_PHOTO_KEY, advertisement.isWphoto)
            bundle.putBoolean(IS_OWN_CABINET_KEY, isOwnCabinet)
            bundle.putInt(POSITION_KEY, position)

            it.arguments = bundle
        }
    }

    fun createFragment(
        photos: List<Photo>,
        position: Int,
        isOwnCabinet: Boolean,
        isWithPhoto: Boolean,
        isProEnabled:Boolean,
    ): GalleryFragment {
        return GalleryFragment().also {
            val bundle = Bundle()
            bundle.putParcelableArrayList(PHOTO_KEY, ArrayList(photos))
            bundle.putBoolean(IS_W_PHOTO_KEY, isWithPhoto)
            bundle.putBoolean(IS_OWN_CABINET_KEY, isOwnCabinet)
            // When the Advertisement overload is used, this key is absent from the Bundle, so
            // readers get whatever default they ask for.
            bundle.putBoolean(IS_PRO_ENABLED, isProEnabled)
            bundle.putInt(POSITION_KEY, position)

            it.arguments = bundle
        }
    }
}
