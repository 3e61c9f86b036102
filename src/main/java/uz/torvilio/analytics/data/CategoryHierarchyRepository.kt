/*
 * Caches category hierarchies per id, fetching from APIClient on a miss; clearCache empties the
 * cache so later calls refetch.
 */
package uz.torvilio.analytics.data

import java.util.concurrent.ConcurrentHashMap
import kz.albevo.sdk.api.APIClient
import kz.albevo.sdk.api.models.Category

class CategoryHierarchyRepository(private val apiClient: APIClient) {

    private val cachedCategories = ConcurrentHashMap<Long, List<Category?>>()

    fun getCategoryHierarchy(categoryId: Long): List<Category?> {
        return cachedCategories[categoryId] ?: run {
            val categories = apiClient.getCategoryHierarchy(categoryId)
            // Lists without any non-null category are not cached, so they are fetched again on the
            // next call.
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
