/*
 * Declares a lookup that turns a URL into a Response-wrapped SearchQueryBuilder.
 */
package uz.avtoelon.search.domain

import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.search.SearchQueryBuilder

interface SearchQueryBuilderRepository {
    fun getSearchQueryBuilder(url: String): Response<SearchQueryBuilder>
}
