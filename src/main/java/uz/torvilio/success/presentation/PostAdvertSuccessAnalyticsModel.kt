/*
 * Builds the analytics parameters for a successfully posted advertisement: section name, category
 * name and region alias. Each one is looked up separately and added only when the lookup returns
 * non-null. So the list may hold from zero to three entries, always in that order.
 */
package uz.torvilio.success.presentation

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.sdk.api.models.Advertisement
import uz.torvilio.category.domain.CategoryAnalyticsRepository
import uz.torvilio.data.AdvertisementBuilder
import uz.torvilio.region.domain.RegionRepository

private const val SECTION = "section"
private const val CATEGORY = "category"
private const val ADVERT_REGION_ALIAS = "advert_region_alias"

class PostAdvertSuccessAnalyticsModel(
        private val advertisement: Advertisement,
        private val categoryAnalyticsRepository: CategoryAnalyticsRepository,
        private val regionRepository: RegionRepository
) : AnalyticsModel {
    
    override suspend fun getParameters(): List<EventParameter> {
        val parameters = mutableListOf<EventParameter>()
        categoryAnalyticsRepository.getSectionName(advertisement)?.let { sectionName ->
            parameters.add(EventParameter(SECTION, sectionName))
        }
        categoryAnalyticsRepository.getCategoryName(advertisement)?.let { categoryName ->
            parameters.add(EventParameter(CATEGORY, categoryName))
        }
        // The region lookup takes an instance made by AdvertisementBuilder from the advertisement,
        // not the advertisement itself.
        regionRepository.getRegionAlias(AdvertisementBuilder.newInstance(advertisement))?.let { regionAlias ->
            parameters.add(EventParameter(ADVERT_REGION_ALIAS, regionAlias))
        }
        return parameters
    }
}
