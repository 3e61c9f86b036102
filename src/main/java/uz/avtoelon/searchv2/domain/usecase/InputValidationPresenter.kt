/*
 * Callback that receives a view-data copy carrying new validation error labels.
 */
package uz.avtoelon.searchv2.domain.usecase

import uz.avtoelon.searchv2.presentation.model.SearchFilterParameterViewData

interface InputValidationPresenter {
    fun onInputValidationResult(updatedParameter: SearchFilterParameterViewData)
}
