/*
 * Sends an analytics event when a favorite search, described by its query builder, is removed.
 */
package uz.avtoelon.favorite.domain

import kz.albevo.sdk.api.models.search.SearchQueryBuilder

interface FavoriteSearchAnalyticsFacade {

    fun sendOnRemoveFavoriteSearchEvent(searchQueryBuilder: SearchQueryBuilder)

}
