/*
 * Delivers a category's marks to a presenter, serving any cached copy first and then always
 * calling loadMarks.
 */
package uz.avtoelon.searchv2.domain.brandmodels.usecase

import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.getOrNull
import uz.avtoelon.searchv2.domain.brandmodels.MarksLoadPresenter
import uz.avtoelon.searchv2.domain.brandmodels.repository.SearchFilterBrandModelsCachedRepository

class LoadCachedBrandUseCase(
    private val brandModelsRepository: SearchFilterBrandModelsCachedRepository
) {
    fun getMarks(catId: Long, presenter: MarksLoadPresenter) {
        // Any null from getOrNull counts as a cache miss.
        val cachedMarksResponse = brandModelsRepository.getCachedMarks(catId).getOrNull()
        if (cachedMarksResponse != null) {
            presenter.onMarksLoaded(cachedMarksResponse)
        }
        val loadMarksResponse = brandModelsRepository.loadMarks(catId)
        if (loadMarksResponse is Response.Success) {
            // Fresh data is only shown when nothing was served from the cache
            if (cachedMarksResponse == null) {
                presenter.onMarksLoaded(loadMarksResponse.result)
            }
        } else if (loadMarksResponse is Response.Error) {
            // An error is reported even after cached marks were shown, so the presenter may get
            // onMarksLoaded and then onMarksLoadError in one call.
            presenter.onMarksLoadError(loadMarksResponse.error)
        }
    }
}
