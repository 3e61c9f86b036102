package uz.avtoelon.searchv2.domain.usecase

import uz.avtoelon.searchv2.domain.model.SearchFilterSelectParameter

/**
 * Navigation targets for editing a single filter parameter.
 */
interface ShowParameterScreenPresenter {
    fun onShowRegionParameterScreen()

    fun onShowMarkModelParameterScreen(parameterKey: String)

    fun onShowSelectDialog(selectParameter: SearchFilterSelectParameter)
}
