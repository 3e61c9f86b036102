/*
 * Builds the parameter list for an analytics event about a posted advert. It fills section and
 * category names and the region alias from repositories, and takes the source and advert id
 * directly.
 */
package uz.avtoelon.success.presentation

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.sdk.api.models.Advertisement
import uz.avtoelon.category.domain.CategoryAnalyticsRepository
import uz.avtoelon.data.AdvertisementBuilder
import uz.avtoelon.region.domain.RegionRepository

class PostAdvertSuccessAnalyticsModel(
    private val source: String,
    private val advertisement: Advertisement,
    private val categoryAnalyticsRepository: CategoryAnalyticsRepository,
    private val regionRepository: RegionRepository
) : AnalyticsModel {

    /**
     * Source and advert id are always added. Section, category and region alias are added only
     * when their lookup returns non-null. The order is fixed, so with every lookup null the list
     * holds just source and advert_id.
     */
    override suspend fun getParameters(): List<EventParameter> {
        val parameters = mutableListOf<EventParameter>()

        parameters.add(EventParameter("source", source))

        val sectionName = categoryAnalyticsRepository.getSectionName(advertisement)
        sectionName?.let {
            parameters.add(EventParameter(SECTION, it))
        }

        val categoryName = categoryAnalyticsRepository.getCategoryName(advertisement)
        categoryName?.let {
            parameters.add(EventParameter(CATEGORY, it))
        }

        parameters.add(EventParameter(ADVERT_ID, advertisement.id.toString()))

        // The region lookup takes a builder created from the advertisement, not the advertisement
        // itself.
        val regionAlias = regionRepository.getRegionAlias(AdvertisementBuilder.newInstance(advertisement))
        regionAlias?.let {
            parameters.add(EventParameter(ADVERT_REGION_ALIAS, it))
        }

        return parameters
    }
}

private const val SECTION = "section"

private const val CATEGORY = "category"

private const val ADVERT_ID = "advert_id"

private const val ADVERT_REGION_ALIAS = "advert_region_alias"
