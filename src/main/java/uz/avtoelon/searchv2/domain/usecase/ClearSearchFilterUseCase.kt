/*
 * Clears a whole filter screen by resetting each parameter through ClearParameterUseCase, keeping
 * the list order. The result goes to the presenter as a successful load with no selected
 * parameters and isCleared set to true. The screen therefore reuses its load-success path.
 */
package uz.avtoelon.searchv2.domain.usecase

import uz.avtoelon.searchv2.domain.model.SearchFilterParametersResponse
import uz.avtoelon.searchv2.domain.model.SearchFilterScreenParameter

class ClearSearchFilterUseCase(
    private val clearParameterUseCase: ClearParameterUseCase
) {

    fun execute(
        parameters: List<SearchFilterScreenParameter>,
        presenter: LoadSearchFilterParametersPresenter
    ) {
        val parametersPrepared = getClearedParameters(parameters)
        presenter.onLoadSearchFilterParametersSuccess(
            SearchFilterParametersResponse(
                screenParameters = parametersPrepared,
                selectedParameters = listOf()
            ),
            true
        )
    }

    /**
     * Maps each parameter to a cleared copy, so an empty list gives an empty result.
     */
    private fun getClearedParameters(
        parameters: List<SearchFilterScreenParameter>): List<SearchFilterScreenParameter> {
        return parameters.map { clearParameterUseCase.execute(it) }
    }

}
