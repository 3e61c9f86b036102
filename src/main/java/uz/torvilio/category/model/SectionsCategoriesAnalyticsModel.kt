/*
 * Supplies analytics event parameters built from up to three optional strings, adding one entry
 * for each value that is not null.
 */
package uz.torvilio.category.model

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter

class SectionsCategoriesAnalyticsModel(
    private val screen: String? = null,
    private val section: String? = null,
    private val category: String? = null
) : AnalyticsModel {

    /**
     * The order is fixed as screen, section, then category; null values are skipped, so a model
     * built with no arguments returns an empty list.
     */
    override suspend fun getParameters(): List<EventParameter> {
        val parameters = mutableListOf<EventParameter>()

        screen?.let { parameters.add(EventParameter(SCREEN_TYPE, it)) }
        section?.let { parameters.add(EventParameter(SECTION_TYPE, it)) }
        category?.let { parameters.add(EventParameter(CATEGORY_TYPE, it)) }

        return parameters
    }
}

/**
 * The keys are private to this file.
 */
private const val SCREEN_TYPE = "screen"

private const val SECTION_TYPE = "section"

private const val CATEGORY_TYPE = "category"
