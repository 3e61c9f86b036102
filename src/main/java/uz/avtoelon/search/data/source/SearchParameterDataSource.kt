/*
 * Declares lookups of a search parameter by key within a category, and of a dependent parameter
 * addressed by both key and subKey.
 */
package uz.avtoelon.search.data.source

import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.Parameter

interface SearchParameterDataSource {
    fun getParameter(key: String, categoryId: Long): Response<Parameter>
    fun getDependentParameter(
        key: String,
        subKey: String,
        categoryId: Long
    ): Response<Parameter>
}
