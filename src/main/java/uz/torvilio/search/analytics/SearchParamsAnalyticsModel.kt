/*
 * Builds the common search event parameters: section and category, the region alias when one is
 * given, then each caller-supplied additional pair. Subclasses extend the list by calling this
 * getParameters and appending to its result.
 */
package uz.torvilio.search.analytics

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter
import uz.torvilio.analytics.addParam

const val RENT_TO_OWN_KEY = "rent_to_own"
const val COUNT = "count"
const val TEXT = "text"
const val SEARCH_REQUEST_KEY = "search_request"

private const val SECTION_KEY = "search_section"
private const val CATEGORY_KEY = "search_category"
private const val REGION_ALIAS_KEY = "region_alias"

/**
 * A missing section is sent as the literal text "null" for both keys rather than being left out.
 */
private const val DEFAULT_SECTION = "null"
private const val DEFAULT_CATEGORY = "null"

open class SearchParamsAnalyticsModel(
    private val section: String?,
    private val category: String?,
    private val regionAlias: String?,
    private val additional: Map<String, String>,
) : AnalyticsModel {
    override suspend fun getParameters(): List<EventParameter> =
        mutableListOf<EventParameter>().apply {
            addSectionCategory(this)

            regionAlias?.let {
                addRegion(this)
            }

            addAdditional(this)
        }

    /**
     * With a section but no category, only the section is sent. With both, the category travels
     * nested inside the section parameter instead of as its own list entry.
     */
    private fun addSectionCategory(parameters: MutableList<EventParameter>) {
        if (section == null) {
            parameters.addParam(SECTION_KEY, DEFAULT_SECTION)
            parameters.addParam(CATEGORY_KEY, DEFAULT_CATEGORY)
        } else if (category == null) {
            parameters.add(
                EventParameter(SECTION_KEY, section)
            )
        } else {
            parameters.add(
                EventParameter(
                    SECTION_KEY,
                    section,
                    EventParameter(CATEGORY_KEY, category)
                )
            )
        }
    }

    private fun addRegion(parameters: MutableList<EventParameter>) {
        parameters.addParam(REGION_ALIAS_KEY, regionAlias)
    }

    private fun addAdditional(parameters: MutableList<EventParameter>) {
        for ((key, value) in additional) {
            parameters.addParam(key, value)
        }
    }
}
