/*
 * Contract for the in-memory section cache: a nullable read plus a full replace.
 */
package uz.torvilio.category.data.search

import uz.torvilio.category.data.models.ApiServerSection

interface SearchCategoryLocalDataSource {
    val cachedSections: List<ApiServerSection>?

    fun updateCache(data: List<ApiServerSection>)
}
