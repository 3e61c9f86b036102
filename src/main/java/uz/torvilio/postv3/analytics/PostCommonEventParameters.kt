/*
 * Builds the shared parameters attached to most new-advert events, reading the current advert, the
 * category analytics and the region repositories afresh on each call. Each of the three parameters
 * has its own getter and returns null when its data is missing, and nulls are dropped. Nothing is
 * cached, so the values reflect repository state at the moment an event is sent.
 */
package uz.torvilio.postv3.analytics

import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.sdk.util.model.getOrNull
import uz.torvilio.category.domain.CategoryAnalyticsRepository
import uz.torvilio.postv3.domain.model.parameter.asInt
import uz.torvilio.postv3.domain.model.parameter.asString
import uz.torvilio.postv3.domain.repository.PostCurrentAdvertRepository
import uz.torvilio.region.domain.RegionRepository

class PostCommonEventParameters(
    private val currentAdvertRepository: PostCurrentAdvertRepository,
    private val categoryAnalyticsRepository: CategoryAnalyticsRepository,
    private val regionRepository: RegionRepository
) {

    /**
     * The order is section, category, region; listOfNotNull drops whichever could not be resolved,
     * leaving zero to three entries.
     */
    fun getParameters(): List<EventParameter> {
        return listOfNotNull(
            sectionEventParameter,
            categoryEventParameter,
            regionAliasEventParameter
        )
    }

    // The section name is reported under the "category" key
    private val sectionEventParameter: EventParameter?
        get() {
            val categoryId = currentAdvertRepository.getCategoryId().getOrNull() ?: return null
            val section = categoryAnalyticsRepository.getSection(categoryId)?.name
                ?: return null
            return EventParameter(CATEGORY_KEY, section)
        }

    // The category name is reported under the "section" key
    private val categoryEventParameter: EventParameter?
        get() {
            val categoryName = currentAdvertRepository.getCategoryName().getOrNull() ?: return null
            return EventParameter(SECTION_KEY, categoryName)
        }

    /**
     * Region and city may each be null and are passed to getRegionAlias as they are; a null alias
     * drops the region entry.
     */
    private val regionAliasEventParameter: EventParameter?
        get() {
            val regionAlias = regionRepository.getRegionAlias(region, city) ?: return null
            return EventParameter(REGION_KEY, regionAlias)
        }

    /**
     * Reads the saved "region.list" value as an Int and turns it into its decimal string, for
     * example 12 becomes "12".
     */
    private val region: String?
        get() = currentAdvertRepository.getSavedValues("region.list")
            .getOrNull()
            ?.selectedValue?.asInt()?.toString()

    private val city: String?
        get() = currentAdvertRepository.getSavedValues("region")
            .getOrNull()
            ?.selectedValue?.asString()
}

private const val CATEGORY_KEY = "category"
private const val SECTION_KEY = "section"
private const val REGION_KEY = "region"
