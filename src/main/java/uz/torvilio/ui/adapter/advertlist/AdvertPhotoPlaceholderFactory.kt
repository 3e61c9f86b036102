/*
 * Picks the no-photo drawable for an advert from the section its category belongs to. The category
 * repository is asked once per category id, and the answer is cached in a map for the factory's
 * lifetime. A null category, a missing section or an unknown section id all fall back to the cars
 * placeholder.
 */
package uz.torvilio.ui.adapter.advertlist

import uz.torvilio.R
import uz.torvilio.category.domain.CategoryRepository

/**
 * Falls back to the cars section.
 */
private val DEFAULT_SECTION_ID: Long = SECTION_ID_CARS

class AdvertPhotoPlaceholderFactory constructor(
    private val categoryAnalyticsRepository: CategoryRepository
) {

    private val cachedSectionIds = mutableMapOf<Long, Long>()

    fun getPhotoPlaceHolderByCategory(categoryId: Long?): Int {
        val sectionId = getSectionId(categoryId)
        return getPhotoPlaceHolderResIdBySection(sectionId)
    }

    private fun getPhotoPlaceHolderResIdBySection(section: Long?): Int {
        // Only sections 1 to 4 have their own drawables. For example, section 3 gives
        // ic_no_photo_services, while 7 or null gives the cars drawable.
        return when (section) {
            SECTION_ID_CARS -> R.drawable.ic_no_photo_cars
            2L -> R.drawable.ic_no_photo_parts // parts
            3L -> R.drawable.ic_no_photo_services // services
            4L -> R.drawable.ic_no_photo_commercial // commercial
            else -> R.drawable.ic_no_photo_cars
        }
    }

    private fun getSectionId(categoryId: Long?): Long {
        if (categoryId == null) {
            // Null ids skip both the repository and the cache.
            return DEFAULT_SECTION_ID
        }

        // The default section is cached too when the repository has no section
        return cachedSectionIds.getOrPut(categoryId) {
            categoryAnalyticsRepository
                .getSection(categoryId, true)
                .result
                ?.id ?: DEFAULT_SECTION_ID
        }
    }
}
