/*
 * Declares repository calls for favorite searches, each keyed by a SearchQueryBuilder and each
 * wrapping its result in Response.
 */
package uz.avtoelon.favorite.domain

import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.search.SearchQueryBuilder

interface FavoriteSearchRepository {

    fun getFavoriteSearchesCount(): Response<@JvmSuppressWildcards Int>

    fun addSearchToFavorite(searchQuery: SearchQueryBuilder): Response<@JvmSuppressWildcards Long>

    /**
     * Only this call accepts a null query.
     */
    fun getSearchFavoriteStatus(searchQuery: SearchQueryBuilder?): Response<@JvmSuppressWildcards Long>

    fun removeSearchFromFavorite(searchQuery: SearchQueryBuilder): Response<@JvmSuppressWildcards Int>

}
