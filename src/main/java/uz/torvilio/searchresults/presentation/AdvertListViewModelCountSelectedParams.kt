/*
 * Returns the number of selected parameters in a search query that may be null.
 */
package uz.torvilio.searchresults.presentation

import kz.albevo.sdk.api.models.search.SearchQueryBuilder

suspend fun AdvertListViewModel.countSelectedParams(query: SearchQueryBuilder?): Int {
    return query.getSelectedParamsCount()
}
