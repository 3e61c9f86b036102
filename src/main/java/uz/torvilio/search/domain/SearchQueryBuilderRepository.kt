/*
 * Declares one lookup that turns a URL string into a search query builder, wrapped in a Response.
 */
package uz.torvilio.search.domain

import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.search.SearchQueryBuilder

interface SearchQueryBuilderRepository {
    fun getSearchQueryBuilder(url: String): Response<SearchQueryBuilder>
}
