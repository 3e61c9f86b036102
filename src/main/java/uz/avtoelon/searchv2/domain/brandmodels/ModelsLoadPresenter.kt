package uz.avtoelon.searchv2.domain.brandmodels

import uz.avtoelon.searchv2.domain.brandmodels.model.SearchFilterModelResponse

/**
 * The interface for delivering the result of models loading.
 */
interface ModelsLoadPresenter {

    /**
     * Should deliver [models] data.
     */
    fun onModelsLoaded(models: SearchFilterModelResponse)

    /**
     * Should deliver the error that occurred during loading models with [exception].
     */
    fun onModelsLoadError(exception: Exception)
}
