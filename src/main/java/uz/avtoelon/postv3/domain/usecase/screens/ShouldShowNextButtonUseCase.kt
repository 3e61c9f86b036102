/*
 * Hides the next button while any required parameter is still unfilled; optional parameters never
 * block it, and an empty list shows it.
 */
package uz.avtoelon.postv3.domain.usecase.screens

import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue

class ShouldShowNextButtonUseCase {

    fun shouldShowButton(parameters: List<PostParameter>): Boolean {
        val containEmptyParameter = parameters.any { parameter -> parameter.isRequired && !isParameterFilled(parameter) }
        return !containEmptyParameter
    }

    /**
     * Any selected value other than PostParameterValue.Empty counts as filled.
     */
    private fun isParameterFilled(parameter: PostParameter) =
        parameter.selectedValue !is PostParameterValue.Empty
}
