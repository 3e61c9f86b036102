/*
 * Builds a GalleryFragment and puts every input into its arguments Bundle under the public key
 * constants below, so the reading side can use the same names.
 */
package uz.avtoelon.image.gallery

import android.os.Bundle
import kz.albevo.sdk.api.models.files.Photo
import uz.avtoelon.ads.banner.BannerTargetingParams

class GalleryRouter {

    fun createFragment(
        photos: List<Photo>,
        position: Int,
        isOwnCabinet: Boolean,
        isWithPhoto: Boolean,
        isProEnabled: Boolean,
        advertId: Long,
        bannerTargetingParams: BannerTargetingParams
    ): GalleryFragment {
        val fragment = GalleryFragment()
        val bundle = Bundle()
        // The copy is needed because the Bundle API takes an ArrayList, and each Photo must be
        // Parcelable to be stored.
        bundle.putParcelableArrayList(PHOTO_KEY, ArrayList(photos))
        bundle.putBoolean(IS_W_PHOTO_KEY, isWithPhoto)
        bundle.putBoolean(IS_OWN_CABINET_KEY, isOwnCabinet)
        bundle.putBoolean(IS_PRO_ENABLED, isProEnabled)
        bundle.putInt(POSITION_KEY, position)
        bundle.putLong(GALLERY_ADVERT_ID_KEY, advertId)
        bundle.putParcelable(BANNER_TARGETING_PARAMS_KEY, bannerTargetingParams)
        // Arguments set before the fragment is attached are restored by the system when it
        // recreates the fragment.
        fragment.arguments = bundle
        return fragment
    }

}

const val IS_W_PHOTO_KEY: String = "is_w_photo"

const val IS_OWN_CABINET_KEY: String = "is_own_cabinet"

const val IS_PRO_ENABLED: String = "is_pro_enabled"

const val PHOTO_KEY: String = "photo"

const val POSITION_KEY: String = "position"

const val GALLERY_ADVERT_ID_KEY: String = "advert_id"

const val BANNER_TARGETING_PARAMS_KEY: String = "banner_targeting_params"
