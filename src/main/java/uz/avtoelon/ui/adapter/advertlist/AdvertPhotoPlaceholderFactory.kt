/*
 * Maps a section id to its no-photo drawable; 2, 3 and 4 pick parts, services and commercial, and
 * null or any other id, 1 included, falls back to cars.
 */
package uz.avtoelon.ui.adapter.advertlist

import uz.avtoelon.R

class AdvertPhotoPlaceholderFactory {

    fun getPhotoPlaceHolderBySectionId(sectionId: Long?): Int =
        getPhotoPlaceHolderResIdBySection(sectionId)

    private fun getPhotoPlaceHolderResIdBySection(section: Long?): Int =
        when (section) {
            2L -> R.drawable.ic_no_photo_parts // parts
            3L -> R.drawable.ic_no_photo_services // services
            4L -> R.drawable.ic_no_photo_commercial // commercial
            else -> R.drawable.ic_no_photo_cars
        }
}
