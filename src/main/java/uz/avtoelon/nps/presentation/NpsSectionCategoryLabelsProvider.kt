/*
 * Looks up section and category labels for a category id and returns them as a pair only when both
 * are found.
 */
package uz.avtoelon.nps.presentation

import uz.avtoelon.analytics.category.CategoryAnalyticsDataFactory

class NpsSectionCategoryLabelsProvider(private val categoryAnalyticsDataFactory: CategoryAnalyticsDataFactory) {

    /**
     * Returns null for a null id or a missing label; the section label is looked up first, and if
     * it is missing the category lookup is skipped.
     */
    fun getSectionCategoryLabelPair(categoryId: Long?): Pair<String, String>? {
        if (categoryId == null) return null

        val sectionLabel = categoryAnalyticsDataFactory.getSectionLabel(categoryId, false)
            ?: return null
        val categoryLabel = categoryAnalyticsDataFactory.getCategoryLabel(categoryId, false)
            ?: return null

        return sectionLabel to categoryLabel
    }
}
