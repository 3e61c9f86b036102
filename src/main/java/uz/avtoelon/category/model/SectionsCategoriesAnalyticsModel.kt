/*
 * Turns optional screen, section, category, category name, menu list and A/B segment strings into
 * analytics event parameters. Only values that are not null become parameters. Every input
 * defaults to null, so a caller sets only what its event needs.
 */
package uz.avtoelon.category.model

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter

private const val LIST_KEY = "list"
private const val SCREEN_TYPE = "screen"
private const val SECTION_TYPE = "section"
private const val CATEGORY_TYPE = "category"
private const val AB_GROUP_KEY = "ab_group"

class SectionsCategoriesAnalyticsModel(
    private val screen: String? = null,
    private val section: String? = null,
    private val category: String? = null,
    private val categoryName: String? = null,
    private val menuItems: String? = null,
    private val analyticsSegment: String? = null,
) : AnalyticsModel {

    /**
     * Output order follows the checks: screen, section, category, category_name, list, ab_group.
     * For example, section "cars" with segment "B" gives [section=cars, ab_group=B]. An empty
     * string is still added, because only null is skipped.
     */
    override suspend fun getParameters(): List<EventParameter> {
        return mutableListOf<EventParameter>().apply {
            if (screen != null) {
                add(EventParameter(SCREEN_TYPE, screen))
            }
            if (section != null) {
                add(EventParameter(SECTION_TYPE, section))
            }
            if (category != null) {
                add(EventParameter(CATEGORY_TYPE, category))
            }
            if (categoryName != null) {
                add(EventParameter("category_name", categoryName))
            }
            if (menuItems != null) {
                add(EventParameter(LIST_KEY, menuItems))
            }
            if (analyticsSegment != null) {
                add(EventParameter(AB_GROUP_KEY, analyticsSegment))
            }
        }
    }
}
