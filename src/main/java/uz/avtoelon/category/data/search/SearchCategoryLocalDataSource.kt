/*
 * In-memory cache contract for server sections; reads may return null, and updates accept null.
 */
package uz.avtoelon.category.data.search

import uz.avtoelon.category.data.models.ApiServerSection

interface SearchCategoryLocalDataSource {

    val cachedSections: List<ApiServerSection>?

    fun updateCache(data: List<ApiServerSection>?)

}
