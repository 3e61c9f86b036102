/*
 * Runs one advert search and reports the outcome to a presenter. searchAdverts copies the builder,
 * filter-state flag and latest search date from the load data into protected fields. It then asks
 * the subclass for a response through getAdvertsResponse, routing Success to onAdvertsLoadSuccess
 * and Error to onAdvertsLoadError.
 */
package uz.avtoelon.searchresults.domain

import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.api.models.search.SearchResponse
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.advertlist.domain.model.AdvertsLoadType
import uz.avtoelon.advertlist.domain.model.AdvertsSearchLoadData

internal abstract class BaseSearchAdvertsUseCase : SearchAdvertsUseCase {

    protected abstract fun getAdvertsResponse(searchQuery: String?): Response<SearchResponse, Exception>

    /**
     * Set by each searchAdverts call before getAdvertsResponse runs, and each call overwrites the
     * previous values. Reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var searchQueryBuilder: SearchQueryBuilder
    protected var isFromFilterSearchState: Boolean = false
    protected var latestSearchDate: String? = null

    override fun searchAdverts(
        searchLoadData: AdvertsSearchLoadData,
        advertSearchListPresenter: AdvertSearchListPresenter
    ) {
        searchQueryBuilder = searchLoadData.builder
        isFromFilterSearchState = searchLoadData.isFromFilterSearchState
        latestSearchDate = searchLoadData.latestSearchDate
        val response = getAdvertsResponse(searchLoadData.searchQuery)
        handleAdvertsLoadResult(searchLoadData.loadType, response, advertSearchListPresenter)
    }

    private fun handleAdvertsLoadResult(
        loadType: AdvertsLoadType,
        response: Response<SearchResponse, Exception>,
        presenter: AdvertSearchListPresenter
    ) {
        // The load type is forwarded only on success; errors carry just the exception.
        when (response) {
            is Response.Success -> handleAdvertsLoadSuccess(loadType, response.result, presenter)
            is Response.Error -> handleAdvertsLoadError(response.error, presenter)
        }
    }

    private fun handleAdvertsLoadSuccess(
        loadType: AdvertsLoadType,
        result: SearchResponse,
        presenter: AdvertSearchListPresenter
    ) {
        presenter.onAdvertsLoadSuccess(loadType, result)
    }

    private fun handleAdvertsLoadError(error: Exception, presenter: AdvertSearchListPresenter) {
        presenter.onAdvertsLoadError(error)
    }
}
