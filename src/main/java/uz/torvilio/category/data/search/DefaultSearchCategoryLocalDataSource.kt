/*
 * Keeps the last section list in memory; cachedSections stays null until updateCache first stores
 * a list, and each later call replaces it.
 */
package uz.torvilio.category.data.search

import uz.torvilio.category.data.models.ApiServerSection

internal class DefaultSearchCategoryLocalDataSource : SearchCategoryLocalDataSource {
    override var cachedSections: List<ApiServerSection>? = null
        private set

    override fun updateCache(data: List<ApiServerSection>) {
        cachedSections = data
    }
}
