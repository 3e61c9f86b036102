/*
 * Declares one callback that receives the clicked photo's PhotoAdapterViewData.
 */
package uz.torvilio.advert.details.presentation

import uz.torvilio.ui.fragment.PhotoAdapterViewData

interface GalleryViewController {

    fun onPhotoClicked(photoAdapterViewData: PhotoAdapterViewData)
}
