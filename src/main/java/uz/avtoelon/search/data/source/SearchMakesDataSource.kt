/*
 * Declares make and model lookups for a category. The popular variants return raw HtmlValueDbModel
 * rows that still need mapping. The full lists come back already as SearchDependentHtmlValue.
 */
package uz.avtoelon.search.data.source

import kz.albevo.network.model.Response
import uz.avtoelon.database.model.HtmlValueDbModel
import uz.avtoelon.search.domain.model.SearchDependentHtmlValue

interface SearchMakesDataSource {
    fun getPopularMakes(
        parameterKey: String,
        categoryId: Long
    ): Response<List<HtmlValueDbModel>>

    fun getMakes(parameterKey: String, categoryId: Long): Response<List<SearchDependentHtmlValue>>

    /**
     * Model lookups are narrowed by makeKey as well as by parameterKey and category.
     */
    fun getPopularModels(
        parameterKey: String,
        makeKey: String,
        categoryId: Long
    ): Response<List<HtmlValueDbModel>>

    fun getModels(
        parameterKey: String,
        makeKey: String,
        categoryId: Long
    ): Response<List<SearchDependentHtmlValue>>
}
