/*
 * Contract for loading sections from the network, wrapped in a Response.
 */
package uz.torvilio.category.data.search

import kz.albevo.network.model.Response
import uz.torvilio.category.data.models.ApiServerSection

interface SearchCategoryNerworkDataSource {

    fun loadSections(): Response<List<ApiServerSection>>
}
