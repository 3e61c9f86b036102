/*
 * Contract for reporting the removal of a saved search to analytics.
 */
package uz.torvilio.favorite

import kz.albevo.sdk.api.models.search.SearchQueryBuilder

interface FavoriteSearchAnalyticsFacade {

    fun sendOnRemoveFavoriteSearchEvent(searchQueryBuilder: SearchQueryBuilder)

}
