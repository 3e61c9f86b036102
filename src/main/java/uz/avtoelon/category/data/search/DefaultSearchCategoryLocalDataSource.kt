/*
 * Keeps the last section list in memory. The setter is private, so updateCache is the only writer,
 * and passing null clears the list.
 */
package uz.avtoelon.category.data.search

import uz.avtoelon.category.data.models.ApiServerSection

class DefaultSearchCategoryLocalDataSource : SearchCategoryLocalDataSource {

    override var cachedSections: List<ApiServerSection>? = null
        private set

    override fun updateCache(data: List<ApiServerSection>?) {
        cachedSections = data
    }

}
