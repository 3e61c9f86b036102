/*
 * Contract for loading the full server section list, wrapped in a response that may carry an
 * error.
 */
package uz.avtoelon.category.data.search

import kz.albevo.network.model.Response
import uz.avtoelon.category.data.models.ApiServerSection

interface SearchCategoryNerworkDataSource {

    fun loadSections(): Response<List<ApiServerSection>>

}
