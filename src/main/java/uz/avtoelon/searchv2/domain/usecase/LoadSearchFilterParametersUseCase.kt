/*
 * Loads filter parameters cache-first and reports them to the presenter. On a cache error the
 * network is tried, and its success or error is reported once. On a cache success the cached data
 * is shown at once and the network is then asked again. The network data is reported a second time
 * only if it succeeds, so a network failure after a cache hit sends nothing. Every success passes
 * through getResult.
 */
package uz.avtoelon.searchv2.domain.usecase

import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.searchv2.domain.model.SearchFilterParametersResponse
import uz.avtoelon.searchv2.domain.model.SearchFilterSelectedParameter
import uz.avtoelon.searchv2.domain.repository.SearchFilterParametersRepository

class LoadSearchFilterParametersUseCase(
    private val parametersRepository: SearchFilterParametersRepository
) {

    fun execute(
        searchQueryBuilder: SearchQueryBuilder,
        savedStateParameters: List<SearchFilterSelectedParameter>,
        presenter: LoadSearchFilterParametersPresenter
    ) {
        // Both also blocks receive the same cached response, and each acts only when that response
        // has its own type.
        loadCachedParams(searchQueryBuilder)
            .also { it.takeIf { it is Response.Error }?.let {
                val response = loadNetworkParams(searchQueryBuilder)
                // The presenter hears of an error only when the cache and the network have both
                // failed.
                if (response is Response.Error) {
                    presenter.onLoadSearchFilterParametersError(response.error)
                } else {
                    presenter.onLoadSearchFilterParametersSuccess(
                        getResult(savedStateParameters, response as Response.Success<SearchFilterParametersResponse>),
                        false
                    )
                }
            }}
            .also { it.takeIf { it is Response.Success }?.let {
                presenter.onLoadSearchFilterParametersSuccess(
                    getResult(savedStateParameters, it as Response.Success<SearchFilterParametersResponse>),
                    false
                )
                // The presenter gets a second success call here, and it must accept the fresh data
                // replacing the cached data already shown.
                val response = loadNetworkParams(searchQueryBuilder)
                if (response is Response.Success) {
                    presenter.onLoadSearchFilterParametersSuccess(
                        getResult(savedStateParameters, response),
                        false
                    )
                }
            }}
    }

    private fun loadCachedParams(
        searchQueryBuilder: SearchQueryBuilder
    ): Response<SearchFilterParametersResponse, Exception> {
        return parametersRepository.loadParameters(searchQueryBuilder, true)
    }

    private fun loadNetworkParams(
        searchQueryBuilder: SearchQueryBuilder
    ): Response<SearchFilterParametersResponse, Exception> {
        return parametersRepository.loadParameters(searchQueryBuilder, false)
    }

    /**
     * Saved selections that are not empty replace the loaded selectedParameters; an empty list
     * keeps the selections from the loaded data.
     */
    private fun getResult(
        savedStateParameters: List<SearchFilterSelectedParameter>,
        it: Response.Success<SearchFilterParametersResponse>
    ) = if (savedStateParameters.isNotEmpty())
        it.result.copy(selectedParameters = savedStateParameters)
    else
        it.result

}
