/*
 * Stores saved searches in the local favorites database and checks whether a given search is among
 * them. Status and removal reload every saved search through the database manager and scan the
 * list with areSearchesSame. The first match supplies its date, or its favoriteAddedDate for
 * deletion. The constant -1 means "not saved" and 0 means "nothing deleted".
 */
package uz.avtoelon.favorite.data

import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.avtoelon.database.TorvilioFavDBManager
import uz.avtoelon.favorite.domain.FavoriteSearchRepository
import uz.avtoelon.favorite.savedsearch.abtest.domain.FavoriteSearchQueryBuilder

/**
 * Row count returned when no saved search matched, so no delete call is made.
 */
private const val NO_DELETED_ROWS_VALUE = 0
/**
 * Sentinel returned both for "not saved" and for a failed insert.
 */
private const val NO_FAVORITE_ADDED_DATE = -1L

class DefaultFavoriteSearchRepository(
    private val torvilioFavDBManager: TorvilioFavDBManager
) : FavoriteSearchRepository {
    override fun getFavoriteSearchesCount(): Response<Int> {
        return Response(torvilioFavDBManager.favoriteSearchesCount)
    }

    override fun getSearchFavoriteStatus(searchQuery: SearchQueryBuilder?): Response<Long> {
        // A null query is never reported as saved.
        if (searchQuery == null) return Response(NO_FAVORITE_ADDED_DATE)
        // The saved searches are read again on each call; the first match wins, so duplicates
        // beyond it are ignored.
        val favoriteSearches = allFavoriteSearches
        for (favoriteSearch in favoriteSearches) {
            if (areSearchesSame(favoriteSearch, searchQuery)) {
                return Response(favoriteSearch.searchDate)
            }
        }
        return Response(NO_FAVORITE_ADDED_DATE)
    }

    override fun addSearchToFavorite(searchQuery: SearchQueryBuilder): Response<Long> {
        val favoriteSearch = FavoriteSearchQueryBuilder(searchQuery)
        val searchId = torvilioFavDBManager.addFavoriteSearch(favoriteSearch)
        // A null id from the manager counts as failure; otherwise the date comes from the wrapper
        // built above.
        return if (searchId == null) Response(NO_FAVORITE_ADDED_DATE)
        else Response(favoriteSearch.searchDate)
    }

    override fun removeSearchFromFavorite(searchQuery: SearchQueryBuilder): Response<Int> {
        val targetSearch = allFavoriteSearches.firstOrNull { favoriteSearch ->
            areSearchesSame(favoriteSearch, searchQuery)
        }
        // Deletion is keyed on the match's favoriteAddedDate, not on the query, and only the first
        // match is removed.
        val searchDate = targetSearch?.favoriteAddedDate
            ?: return Response(NO_DELETED_ROWS_VALUE)
        val status = torvilioFavDBManager.removeFavoriteSearch(searchDate)
        return Response(status)
    }

    /** Searches match when their queries are equal and, if the query has categories, the categories are equal too */
    private fun areSearchesSame(
        favoriteSearch: FavoriteSearchQueryBuilder,
        searchQuery: SearchQueryBuilder
    ): Boolean {
        if (searchQuery.catIds == null || isCategoriesSame(favoriteSearch, searchQuery)) {
            // Query text is required: a search with null query never matches, even with equal
            // categories, while a search with null catIds matches any saved search with the same
            // text.
            return if (searchQuery.query == null) false
            else favoriteSearch.query == searchQuery.query
        }
        return false
    }

    private fun isCategoriesSame(
        favoriteSearch: FavoriteSearchQueryBuilder,
        searchQuery: SearchQueryBuilder
    ): Boolean {
        // A saved search without categories never matches a search that has them.
        val favoriteSearchCatIds = favoriteSearch.catIds ?: return false
        return favoriteSearchCatIds == searchQuery.catIds
    }

    private val allFavoriteSearches: List<FavoriteSearchQueryBuilder>
        get() = torvilioFavDBManager.allFavoriteSearches
}
