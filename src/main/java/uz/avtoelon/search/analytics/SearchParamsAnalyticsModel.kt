/*
 * Builds analytics parameters for a search from its section, category, optional region alias and a
 * map of additional key-value pairs. getParameters appends them to one list in that order.
 */
package uz.avtoelon.search.analytics

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter
import uz.avtoelon.analytics.addParam

open class SearchParamsAnalyticsModel(
    private val section: String?,
    private val category: String?,
    private val regionAlias: String?,
    private val additional: Map<String, String>
) : AnalyticsModel {

    override suspend fun getParameters(): List<EventParameter> {
        return mutableListOf<EventParameter>().apply {
            addSectionCategory(this)
            regionAlias?.let { addRegion(this) }
            addAdditional(this)
        }
    }

    /**
     * There are three cases. With no section, both keys are sent with the placeholder "null". A
     * section without a category sends only the section. With both, the category is passed as the
     * third argument of the section's EventParameter rather than as its own entry.
     */
    private fun addSectionCategory(parameters: MutableList<EventParameter>) {
        section ?: run {
            parameters.addParam(SECTION_KEY, DEFAULT_SECTION)
            parameters.addParam(CATEGORY_KEY, DEFAULT_CATEGORY)
            return
        }
        category ?: run {
            parameters.add(EventParameter(SECTION_KEY, section!!))
            return
        }
        parameters.add(EventParameter(SECTION_KEY, section, EventParameter(CATEGORY_KEY, category)))
    }

    private fun addRegion(parameters: MutableList<EventParameter>) {
        parameters.addParam(REGION_ALIAS_KEY, regionAlias)
    }

    private fun addAdditional(parameters: MutableList<EventParameter>) {
        // These entries come after section and region, in the map's iteration order.
        additional.forEach { (key, value) ->
            parameters.addParam(key, value)
        }
    }
}

const val SEARCH_REQUEST_KEY = "search_request"
const val TEXT = "text"
const val COUNT = "count"
const val RENT_TO_OWN_KEY = "rent_to_own"

private const val SECTION_KEY = "search_section"
private const val CATEGORY_KEY = "search_category"
private const val REGION_ALIAS_KEY = "region_alias"

private const val DEFAULT_SECTION = "null"
private const val DEFAULT_CATEGORY = "null"
