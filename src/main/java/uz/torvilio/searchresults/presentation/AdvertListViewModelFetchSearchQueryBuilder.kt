/*
 * Delegates to getSearchQueryBuilder to turn a URI into a Response that wraps a query builder,
 * which may be null.
 */
package uz.torvilio.searchresults.presentation

import java.net.URI

import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.search.SearchQueryBuilder

suspend fun AdvertListViewModel.fetchSearchQueryBuilder(uri: URI): Response<SearchQueryBuilder?> {
    return getSearchQueryBuilder(uri)
}
