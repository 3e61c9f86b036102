/*
 * Runs an advert search and routes its result to a presenter. searchAdverts stores the builder and
 * the similar-adverts setting in fields, reads the abstract advertsResponse that subclasses
 * compute from those fields, and then calls exactly one presenter callback. Everything happens
 * inside that one call.
 */
package uz.torvilio.searchresults.domain

import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.api.models.search.SearchResponse
import kz.albevo.sdk.util.model.Response
import uz.torvilio.advertlist.domain.model.AdvertsLoadType
import uz.torvilio.search.HavingSimilar

abstract class BaseSearchAdvertsUseCase internal constructor() : SearchAdvertsUseCase {

    /**
     * Set on each searchAdverts call before advertsResponse is read. Reading these fields earlier
     * throws because they are lateinit.
     */
    protected lateinit var searchQueryBuilder: SearchQueryBuilder
    protected lateinit var withSimilarAdverts: HavingSimilar

    override fun searchAdverts(
        loadType: AdvertsLoadType,
        builder: SearchQueryBuilder,
        withSimilarAdverts: HavingSimilar,
        advertSearchListPresenter: AdvertSearchListPresenter
    ) {
        this.searchQueryBuilder = builder
        this.withSimilarAdverts = withSimilarAdverts
        // Reading the property here runs the subclass getter, so the search happens at this point
        // and uses the values stored just above.
        val similarAdvertsResponse =  advertsResponse
        handleAdvertsLoadResult(
            loadType,
            similarAdvertsResponse,
            advertSearchListPresenter
        )
    }

    /**
     * Computed on each read, so it must only be read after both fields are set.
     */
    protected abstract val advertsResponse: Response<SearchResponse, Exception>

    private fun handleAdvertsLoadResult(
        loadType: AdvertsLoadType,
        response: Response<SearchResponse, Exception>,
        advertSearchListPresenter: AdvertSearchListPresenter
    ) {
        // Success passes the load type along with the result; Error drops the load type and
        // forwards only the exception.
        when (response) {
            is Response.Success -> handleAdvertsLoadSuccess(
                loadType,
                response.result,
                advertSearchListPresenter
            )
            is Response.Error -> handleAdvertsLoadError(response.error, advertSearchListPresenter)
        }
    }

    private fun handleAdvertsLoadSuccess(
        loadType: AdvertsLoadType,
        result: SearchResponse,
        searchListPresenter: AdvertSearchListPresenter
    ) {
        searchListPresenter.onAdvertsLoadSuccess(loadType, result)
    }

    private fun handleAdvertsLoadError(
        error: Exception,
        searchListPresenter: AdvertSearchListPresenter
    ) {
        searchListPresenter.onAdvertsLoadError(error)
    }
}
