/*
 * Routes a filter parameter to the editor that fits its type. Region parameters open the region
 * screen, and mark view parameters open the mark/model screen keyed by the parameter's name.
 * Select parameters open a dialog with the whole parameter, and any other type is ignored.
 */
package uz.avtoelon.searchv2.domain.usecase

import uz.avtoelon.searchv2.domain.model.SearchFilterMarkViewParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterScreenParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterSelectParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterSelectRegionParameter

class ShowParameterUseCase() {

    fun execute(
        screenParameter: SearchFilterScreenParameter,
        showParameterScreenPresenter: ShowParameterScreenPresenter
    ) {
        when (screenParameter) {
            is SearchFilterSelectRegionParameter -> {
                showParameterScreenPresenter.onShowRegionParameterScreen()
            }
            is SearchFilterMarkViewParameter -> {
                showParameterScreenPresenter.onShowMarkModelParameterScreen(screenParameter.name)
            }
            is SearchFilterSelectParameter -> {
                showParameterScreenPresenter.onShowSelectDialog(screenParameter)
            }
            else -> {}
        }
    }

}
