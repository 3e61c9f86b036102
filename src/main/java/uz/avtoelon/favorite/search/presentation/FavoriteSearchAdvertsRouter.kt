/*
 * Contract for creating the favorite-search adverts fragment from a query and a title.
 */
package uz.avtoelon.favorite.search.presentation

import kz.albevo.sdk.api.models.search.SearchQueryBuilder

interface FavoriteSearchAdvertsRouter {

    fun createInstance(
        searchQueryBuilder: SearchQueryBuilder,
        title: String
    ): FavoriteSearchAdvertsFragment

}
