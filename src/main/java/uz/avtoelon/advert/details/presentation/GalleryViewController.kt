/*
 * Callbacks for photo taps and gallery scrolling, which pass position, count and ads state.
 */
package uz.avtoelon.advert.details.presentation

import uz.avtoelon.ui.fragment.PhotoAdapterViewData

interface GalleryViewController {

    fun onPhotoClicked(photoAdapterViewData: PhotoAdapterViewData)

    fun onPhotoScrolled(currentPhoto: Int, photoCount: Int, isAdsEnabled: Boolean)
}
