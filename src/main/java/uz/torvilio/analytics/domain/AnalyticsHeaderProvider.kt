/*
 * Builds an EventHeader of section name, category name and optional region alias from whichever
 * input the caller has: a category id, grouped list positions, ready labels, or an advertisement
 * builder, in some cases with a region key and name. Names come from categoryAnalyticsRepository,
 * and region aliases come from regionRepository through a with block, so getRegionAlias resolves
 * against that repository. Any name lookup that returns null throws IllegalArgumentException, so
 * no header is built with a missing part. No state is kept between calls.
 */
package uz.torvilio.analytics.domain

import kz.albevo.sdk.api.models.Advertisement
import uz.torvilio.category.domain.CategoryAnalyticsRepository
import uz.torvilio.data.AdvertisementBuilder
import uz.torvilio.region.domain.RegionRepository

class AnalyticsHeaderProvider(
    private val categoryAnalyticsRepository: CategoryAnalyticsRepository,
    private val regionRepository: RegionRepository
) {

    /**
     * Section and category are looked up separately from the same id, and the section is checked
     * first, so its error is the one thrown when both are missing.
     */
    fun getHeader(categoryId: Long): EventHeader {
        val section = categoryAnalyticsRepository.getSection(categoryId)?.name
            ?: throw IllegalArgumentException("Section for category id: $categoryId not found")
        val category = categoryAnalyticsRepository.getCategory(categoryId)?.name
            ?: throw IllegalArgumentException("Category for category id: $categoryId not found")

        return EventHeader(section = section, category = category)
    }

    /**
     * The section comes from the group position alone and the category from both positions, yet
     * the category error message names only childPosition.
     */
    fun getHeader(groupPosition: Int, childPosition: Int): EventHeader {
        val sectionName = categoryAnalyticsRepository.getSectionName(groupPosition)
            ?: throw IllegalArgumentException("Section with position: $groupPosition not found")
        val categoryName = categoryAnalyticsRepository.getCategoryName(groupPosition, childPosition)
            ?: throw IllegalArgumentException("Category with position: $childPosition not found")

        return EventHeader(section = sectionName, category = categoryName)
    }

    /**
     * There is no lookup or check here: the labels go into the header as given, so this overload
     * never throws.
     */
    fun getHeader(sectionLabel: String, categoryLabel: String): EventHeader {
        return EventHeader(section = sectionLabel, category = categoryLabel)
    }

    fun getHeader(advertisementBuilder: AdvertisementBuilder): EventHeader {
        // Section and category names are resolved from the advertisement, but the region alias is
        // taken from the whole builder.
        val advertisement = advertisementBuilder.advertisement

        val sectionName = categoryAnalyticsRepository.getSectionName(advertisement)
            ?: throw IllegalArgumentException("Section for advert: $advertisement not found")
        val categoryName = categoryAnalyticsRepository.getCategoryName(advertisement)
            ?: throw IllegalArgumentException("Category for advert: $advertisement not found")

        val regionAlias = with(regionRepository) {
            getRegionAlias(advertisementBuilder)
        }

        return EventHeader(section = sectionName, category = categoryName, regionAlias = regionAlias)
    }

    fun getHeader(regionKey: String, regionName: String, groupPosition: Int, childPosition: Int): EventHeader {
        val sectionName = categoryAnalyticsRepository.getSectionName(groupPosition)
            ?: throw IllegalArgumentException("Section with position: $groupPosition not found")
        val categoryName = categoryAnalyticsRepository.getCategoryName(groupPosition, childPosition)
            ?: throw IllegalArgumentException("Category with position: $childPosition not found")
        // The region alias is resolved only after both names are found, so a missing name throws
        // before regionRepository is asked.
        val regionAlias = with(regionRepository) {
            getRegionAlias(regionKey, regionName)
        }

        return EventHeader(section = sectionName, category = categoryName, regionAlias = regionAlias)
    }

    fun getHeader(regionKey: String, regionName: String, categoryId: Long): EventHeader {
        val section = categoryAnalyticsRepository.getSection(categoryId)?.name
            ?: throw IllegalArgumentException("Section for category id: $categoryId not found")
        val category = categoryAnalyticsRepository.getCategory(categoryId)?.name
            ?: throw IllegalArgumentException("Category for category id: $categoryId not found")
        val regionAlias = with(regionRepository) {
            getRegionAlias(regionKey, regionName)
        }

        return EventHeader(section = section, category = category, regionAlias = regionAlias)
    }
}
