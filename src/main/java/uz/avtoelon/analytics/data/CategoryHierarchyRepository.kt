/*
 * Fetches category hierarchies through the API client and caches them per category id; clearCache
 * empties the cache.
 */
package uz.avtoelon.analytics.data

import java.util.concurrent.ConcurrentHashMap
import kz.albevo.sdk.api.APIClient
import kz.albevo.sdk.api.models.Category

class CategoryHierarchyRepository(
    private val apiClient: APIClient
) {
    private val cachedCategories = ConcurrentHashMap<Long, List<Category>>()

    fun getCategoryHierarchy(categoryId: Long): List<Category?> {
        return cachedCategories[categoryId] ?: run {
            val categories = this.apiClient.getCategoryHierarchy(categoryId)
            // Only results holding at least one non-null category are cached, so empty answers are
            // requested again.
            if (categories.filterNotNull().isNotEmpty()) {
                cachedCategories[categoryId] = categories
            }
            return@run categories
        }
    }

    fun clearCache() {
        cachedCategories.clear()
    }
}
