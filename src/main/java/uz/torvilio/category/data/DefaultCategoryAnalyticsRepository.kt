/*
 * Resolves section and category names for analytics from the API client. A lookup can go by
 * category id, by group and child positions in the section list, or by an advertisement's category
 * hierarchy. Nothing is stored here: each position or id lookup calls getAllSections(2) again.
 * Each advertisement lookup calls getCategoryHierarchy again.
 */
package uz.torvilio.category.data

import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.Category
import kz.albevo.sdk.api.models.Section
import uz.torvilio.category.domain.CategoryAnalyticsRepository
import uz.torvilio.data.TorvilioApiClient

class DefaultCategoryAnalyticsRepository(
    private val apiClient: TorvilioApiClient = TorvilioApiClient.getInstance()
) : CategoryAnalyticsRepository {

    /**
     * Returns the first section whose categories contain the id, so a category listed in two
     * sections resolves to the earlier one.
     */
    override fun getSection(categoryId: Long): Section? =
        getSections().find { it.categories.any { category -> category.id == categoryId } }

    override fun getSectionName(groupPosition: Int): String? =
        getSection(groupPosition)?.name

    /**
     * Takes the first name in the category's hierarchy list and returns null when the hierarchy is
     * empty.
     */
    override fun getSectionName(advertisement: Advertisement): String? =
        getCategoryNameList(advertisement.category).firstOrNull()

    override fun getCategory(categoryId: Long): Category? =
        getSections().flatMap { it.categories }.find { it.id == categoryId }

    override fun getCategoryName(groupPosition: Int, childPosition: Int): String? {
        val section = getSection(groupPosition) ?: return null
        return getCategory(section, childPosition)?.name
    }

    /**
     * Needs at least two hierarchy levels and then takes the last name. For example, the names [A,
     * B] yield B, while [A] alone yields null.
     */
    override fun getCategoryName(advertisement: Advertisement): String? =
        getCategoryNameList(advertisement.category)
            .takeIf { it.size >= CATEGORY_DEPTH_MIN_LEVEL }?.last()

    private fun getSections(): List<Section> =
        apiClient.getAllSections(2)

    /**
     * Out-of-range positions give null instead of throwing. With 3 sections, positions 0 to 2
     * return a section, while -1 or 3 return null.
     */
    private fun getSection(groupPosition: Int): Section? =
        getSections().takeIf { it.isNotEmpty() && it.size > groupPosition && groupPosition >= 0 }
            ?.get(groupPosition)

    private fun getCategory(section: Section, childPosition: Int): Category? =
        section.categories.takeIf { it.isNotEmpty() && it.size > childPosition && childPosition >= 0 }
            ?.get(childPosition)

    /**
     * Null entries in the hierarchy are dropped before their names are taken.
     */
    private fun getCategoryNameList(categoryId: Long): List<String> =
        apiClient.getCategoryHierarchy(categoryId).filterNotNull().map { it.name }
}

private const val CATEGORY_DEPTH_MIN_LEVEL = 2
