/*
 * Builds EventHeader values (section, category and, in most overloads, a region alias) from
 * whichever inputs a caller has. Those inputs can be a category id, an advert builder, a region
 * key and name, list positions, or labels that are already resolved. Overloads that look names up
 * in CategoryAnalyticsRepository check the section first, and they throw IllegalArgumentException
 * when either lookup returns null. Adverts carrying V2 data read a precomputed analytics block
 * instead. That path and the raw-string overloads substitute empty strings rather than throwing.
 */
package uz.avtoelon.analytics.domain

import uz.avtoelon.category.domain.CategoryAnalyticsRepository
import uz.avtoelon.data.AdvertisementBuilder
import uz.avtoelon.region.domain.RegionRepository

class AnalyticsHeaderProvider(
    private val categoryAnalyticsRepository: CategoryAnalyticsRepository,
    private val regionRepository: RegionRepository
) {

    fun getHeader(categoryId: Long, advertisementBuilder: AdvertisementBuilder): EventHeader {
        // A missing section throws before the category is looked up, so the message names the
        // first lookup that failed.
        val section = categoryAnalyticsRepository.getSection(categoryId)?.name
            ?: throw IllegalArgumentException("Section for category id: $categoryId not found")

        val category = categoryAnalyticsRepository.getCategory(categoryId)?.name
            ?: throw IllegalArgumentException("Category for category id: $categoryId not found")

        // The alias comes from the builder, unlike the id-only overload below, which leaves the
        // region unset.
        val alias = regionRepository.getRegionAlias(advertisementBuilder)
        return EventHeader(section = section, category = category, regionAlias = alias)
    }

    fun getHeader(categoryId: Long): EventHeader {
        val section = categoryAnalyticsRepository.getSection(categoryId)?.name
            ?: throw IllegalArgumentException("Section for category id: $categoryId not found")

        val category = categoryAnalyticsRepository.getCategory(categoryId)?.name
            ?: throw IllegalArgumentException("Category for category id: $categoryId not found")

        return EventHeader(section = section, category = category)
    }

    fun getHeader(advertisementBuilder: AdvertisementBuilder): EventHeader {
        val advert = advertisementBuilder.advertisement

        // hasAdvertisementV2 is checked separately for section, category and region. On the V2
        // branch a missing analytics block gives empty strings instead of an exception.
        val section = if (advert.hasAdvertisementV2()) {
            advert.advertisementV2?.analytics?.section.orEmpty()
        } else {
            categoryAnalyticsRepository.getSectionName(advert)
                ?: throw IllegalArgumentException("Section for advert: $advert not found")
        }

        val category = if (advert.hasAdvertisementV2()) {
            advert.advertisementV2?.analytics?.category.orEmpty()
        } else {
            categoryAnalyticsRepository.getCategoryName(advert)
                ?: throw IllegalArgumentException("Category for advert: $advert not found")
        }

        val geoEntity = if (advert.hasAdvertisementV2()) {
            // The analytics block may be null, so each part defaults to "". Region "r" and city
            // "c" give "/r/c", and both null give "//".
            with(advert.advertisementV2?.analytics) {
                REGION_ALIAS_TEMPLATE.format(
                    this?.region.orEmpty(),
                    this?.city.orEmpty()
                )
            }
        } else {
            regionRepository.getRegionAlias(advertisementBuilder)
        }

        return EventHeader(section = section, category = category, regionAlias = geoEntity)
    }

    fun getHeader(regionKey: String?, regionName: String?, categoryId: Long): EventHeader {
        val section = categoryAnalyticsRepository.getSection(categoryId)?.name
            ?: throw IllegalArgumentException("Section for category id: $categoryId not found")

        val category = categoryAnalyticsRepository.getCategory(categoryId)?.name
            ?: throw IllegalArgumentException("Category for category id: $categoryId not found")

        // Here the region is resolved from a key and a name, not from an advert.
        val alias = regionRepository.getRegionAlias(regionKey, regionName)
        return EventHeader(section = section, category = category, regionAlias = alias)
    }

    fun getHeader(regionKey: String?, regionName: String?, groupPosition: Int, childPosition: Int): EventHeader {
        // The section is found by group position and the category by the group and child pair.
        val section = categoryAnalyticsRepository.getSectionName(groupPosition)
            ?: throw IllegalArgumentException("Section with position: $groupPosition not found")

        val category = categoryAnalyticsRepository.getCategoryName(groupPosition, childPosition)
            ?: throw IllegalArgumentException("Category with position: $childPosition not found")

        val alias = regionRepository.getRegionAlias(regionKey, regionName)
        return EventHeader(section = section, category = category, regionAlias = alias)
    }

    fun getHeader(
        analyticsSection: String?,
        analyticsCategory: String?,
        analyticsRegion: String?,
        analyticsCity: String?
    ): EventHeader {
        // Unlike the lookup overloads, nothing here throws: a null section or category becomes "".
        val region = REGION_ALIAS_TEMPLATE.format(analyticsRegion.orEmpty(), analyticsCity.orEmpty())
        return EventHeader(analyticsSection.orEmpty(), analyticsCategory.orEmpty(), region)
    }

    fun getHeader(
        sectionLabel: String,
        categoryLabel: String,
    ): EventHeader {
        // No region alias is passed, so EventHeader's default applies.
        return EventHeader(sectionLabel, categoryLabel)
    }

}

/**
 * The first %s is filled with the region and the second with the city.
 */
private const val REGION_ALIAS_TEMPLATE = "/%s/%s"
