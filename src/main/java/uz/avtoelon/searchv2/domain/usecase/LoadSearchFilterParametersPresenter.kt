/*
 * Receives the result of a parameter load; isCleared is false from
 * LoadSearchFilterParametersUseCase and true from ClearSearchFilterUseCase.
 */
package uz.avtoelon.searchv2.domain.usecase

import uz.avtoelon.searchv2.domain.model.SearchFilterParametersResponse

interface LoadSearchFilterParametersPresenter {
    fun onLoadSearchFilterParametersSuccess(
        parametersResponse: SearchFilterParametersResponse,
        isCleared: Boolean
    )

    fun onLoadSearchFilterParametersError(exception: Exception)
}
