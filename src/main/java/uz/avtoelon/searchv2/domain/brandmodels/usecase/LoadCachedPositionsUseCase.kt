/*
 * Delivers positions for one mark and model pair to a presenter, showing a cached list first when
 * present and then loading from the repository regardless.
 */
package uz.avtoelon.searchv2.domain.brandmodels.usecase

import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.getOrNull
import uz.avtoelon.searchv2.domain.brandmodels.PositionsLoadPresenter
import uz.avtoelon.searchv2.domain.brandmodels.model.SearchFilterModelPositionData
import uz.avtoelon.searchv2.domain.brandmodels.repository.SearchFilterBrandModelsCachedRepository

class LoadCachedPositionsUseCase(
    private val brandModelsRepository: SearchFilterBrandModelsCachedRepository
) {
    fun getPositions(markKey: String, modelKey: String, presenter: PositionsLoadPresenter) {
        // A null from getOrNull counts as a miss; an empty cached list is not null, so it is shown
        // and suppresses the loaded list.
        val cachedPositionsResponse: List<SearchFilterModelPositionData>? =
            brandModelsRepository.getCachedPositions(markKey, modelKey).getOrNull()
        if (cachedPositionsResponse != null) {
            presenter.onPositionsLoaded(cachedPositionsResponse)
        }
        val loadPositionsResponse = brandModelsRepository.loadPositions(markKey, modelKey)
        if (loadPositionsResponse is Response.Success) {
            // Fresh data is only shown when nothing was served from the cache
            if (cachedPositionsResponse == null) {
                presenter.onPositionsLoaded(loadPositionsResponse.result)
            }
        } else if (loadPositionsResponse is Response.Error) {
            // With a cache hit followed by a failed load, the presenter sees onPositionsLoaded and
            // then onPositionsLoadError.
            presenter.onPositionsLoadError(loadPositionsResponse.error)
        }
    }
}
