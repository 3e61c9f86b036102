/*
 * Answers analytics lookups about sections and categories by querying the API client on every
 * call. Position-based methods index into the section list and then into that section's
 * categories, and return null when an index is out of range. Advertisement-based methods fetch the
 * category hierarchy for the advert's category id, drop null entries and work on the resulting
 * list of names.
 */
package uz.avtoelon.category.data

import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.Category
import kz.albevo.sdk.api.models.Section
import uz.avtoelon.category.domain.CategoryAnalyticsRepository
import uz.avtoelon.data.AvtoelonApiClient

internal class DefaultCategoryAnalyticsRepository(
    private val apiClient: AvtoelonApiClient = AvtoelonApiClient.getInstance()
) : CategoryAnalyticsRepository {

    override fun getSection(categoryId: Long): Section? {
        // Scans the sections in order and returns the first one that lists a category with this
        // id, or null if none does.
        return getSections().firstOrNull { section ->
            section.categories.any { category -> category.id == categoryId }
        }
    }

    /**
     * The Int argument selects the private index-based getSection, not the public one that takes a
     * category id; for example, position 0 gives the first section's name.
     */
    override fun getSectionName(groupPosition: Int) = getSection(groupPosition)?.name

    override fun getSectionName(advertisement: Advertisement): String? {
        val categories = getCategoryNameList(advertisement.category)
        return if (categories.isNotEmpty()) categories.first() else null
    }

    override fun getCategory(categoryId: Long): Category? {
        for (section in getSections()) {
            // Returns the first match from the first section that has one; when a section has no
            // match, continue moves on to the next section.
            return section.categories.firstOrNull { cat -> cat.id == categoryId } ?: continue
        }
        return null
    }

    override fun getCategoryName(groupPosition: Int, childPosition: Int): String? {
        val section = getSection(groupPosition) ?: return null
        return getCategory(section, childPosition)?.name
    }

    override fun getCategoryName(advertisement: Advertisement): String? {
        val categories = getCategoryNameList(advertisement.category)
        // Needs at least two names in the hierarchy. For example, three names yield the third,
        // while a single name yields null.
        return if (categories.size >= CATEGORY_DEPTH_MIN_LEVEL) categories.last() else null
    }

    /**
     * Calls the client on every use, and this class keeps no copy of the list.
     */
    private fun getSections(): List<Section> = apiClient.getAllSections(2)

    private fun getSection(groupPosition: Int): Section? {
        val sections = getSections()
        return if (groupPosition in sections.indices) sections[groupPosition] else null
    }

    private fun getCategoryNameList(categoryId: Long) =
        apiClient.getCategoryHierarchy(categoryId).filterNotNull().map { category ->
            category.name
        }

    private fun getCategory(section: Section, childPosition: Int): Category? {
        val categories = section.categories
        return if (childPosition in categories.indices) categories[childPosition] else null
    }
}

private const val CATEGORY_DEPTH_MIN_LEVEL = 2
