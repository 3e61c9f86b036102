/*
 * Delivers a mark's models to a presenter cache-first: a non-null cached response is passed on at
 * once, and loadModels runs in every case.
 */
package uz.avtoelon.searchv2.domain.brandmodels.usecase

import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.getOrNull
import uz.avtoelon.searchv2.domain.brandmodels.ModelsLoadPresenter
import uz.avtoelon.searchv2.domain.brandmodels.model.SearchFilterModelResponse
import uz.avtoelon.searchv2.domain.brandmodels.repository.SearchFilterBrandModelsCachedRepository

class LoadCachedModelsUseCase(
    private val brandModelsRepository: SearchFilterBrandModelsCachedRepository
) {
    fun getModels(markKey: String, presenter: ModelsLoadPresenter) {
        // A failed cache lookup and an empty one both come back as null through getOrNull and
        // count as a miss.
        val cachedModelsResponse: SearchFilterModelResponse? =
            brandModelsRepository.getCachedModels(markKey).getOrNull()
        if (cachedModelsResponse != null) {
            presenter.onModelsLoaded(cachedModelsResponse)
        }
        // Loading still runs after a cache hit, but a successful result is then dropped here.
        val loadModelsResponse = brandModelsRepository.loadModels(markKey)
        if (loadModelsResponse is Response.Success) {
            // Fresh data is only shown when nothing was served from the cache
            if (cachedModelsResponse == null) {
                presenter.onModelsLoaded(loadModelsResponse.result)
            }
        } else if (loadModelsResponse is Response.Error) {
            // A load failure reaches the presenter even if cached models were already shown.
            presenter.onModelsLoadError(loadModelsResponse.error)
        }
    }
}
