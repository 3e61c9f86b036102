/*
 * Runs a user's advert search. It first writes the saved region and city into the query builder,
 * then asks the search repository for the advert count. On a result, it also looks up the favorite
 * id for the same query and passes both to the presenter. On an exception, it forwards the error
 * instead.
 */
package uz.avtoelon.search.domain.usecase

import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.util.Settings
import uz.avtoelon.favorite.domain.FavoriteSearchRepository
import uz.avtoelon.search.domain.SearchRepository
import uz.avtoelon.search.domain.presenter.SearchAdvertsPresenter
import uz.avtoelon.searchresults.data.model.AdvertsSearchResponse

/**
 * Used when the favorite lookup yields no result.
 */
private const val NO_ID = -1L
private const val EMPTY = ""

/**
 * Базовая реализация use case для дополнительной обработки данных из запроса на поиск
 * и получения результатов поиска.
 */
class DefaultSearchAdvertUseCase(
    private val searchRepository: SearchRepository,
    private val favoriteSearchRepository: FavoriteSearchRepository,
    private val editor: Settings.Editor
) : SearchAdvertsUseCase {
    override fun onSearchAdvert(
        searchQueryBuilder: SearchQueryBuilder,
        searchAdvertsPresenter: SearchAdvertsPresenter
    ) {
        // This must run before the count request, so that the saved location is part of both the
        // query that is counted and the builder given to the presenter.
        setRegionFromCache(searchQueryBuilder)
        val searchResponse = searchRepository.getAdvertisementsCount(searchQueryBuilder)
        if (searchResponse.result != null) {
            // A null favorite result falls back to NO_ID, and the search is still reported as
            // loaded.
            val favoriteId = favoriteSearchRepository.getSearchFavoriteStatus(searchQueryBuilder)
                .result ?: NO_ID
            AdvertsSearchResponse(searchResponse.result!!, favoriteId).let {
                searchAdvertsPresenter.onAdvertisementsLoaded(it, searchQueryBuilder)
            }
        } else if (searchResponse.exception != null) {
            searchAdvertsPresenter.onAdvertisementsLoadError(searchResponse.exception!!)
        } else {
            // A response with neither a result nor an exception is thrown as an error instead of
            // being reported to the presenter.
            throw IllegalStateException("Response should contain either result or exception")
        }
    }

    // The city is applied only when a region is saved
    private fun setRegionFromCache(searchQB: SearchQueryBuilder) {
        // Without a saved region nothing is applied, so a saved city alone is ignored.
        val savedRegion = getSavedRegion() ?: return
        searchQB.putToData(savedRegion.first, savedRegion.second)
        val savedCity = getSavedCity() ?: return
        searchQB.putToData(savedCity.first, savedCity.second)
    }

    private fun getSavedRegion(): Pair<String, String>? {
        val paramName = editor.getString("last_region_param_name", EMPTY)
        val regionId = editor.getString("last_region_id", EMPTY)
        // Both values must be non-blank, so the EMPTY defaults for missing keys count as not
        // saved.
        return if (regionId.isNotBlank() && paramName.isNotBlank()) {
            Pair(paramName, regionId)
        } else {
            null
        }
    }

    private fun getSavedCity(): Pair<String, String>? {
        val paramName = editor.getString("last_city_param_name", EMPTY)
        val cityId = editor.getString("last_city_id", EMPTY)
        return if (cityId.isNotBlank() && paramName.isNotBlank()) {
            Pair(paramName, cityId)
        } else {
            null
        }
    }
}
