/*
 * Shows the next button only when no required parameter is Empty; an empty list shows it.
 */
package uz.torvilio.postv3.domain.usecase.screens

import uz.torvilio.postv3.domain.model.parameter.PostParameter
import uz.torvilio.postv3.domain.model.parameter.PostParameterValue

class ShouldShowNextButtonUseCase {

    fun shouldShowButton(parameters: List<PostParameter>): Boolean {
        return parameters.none { parameter ->
            parameter.isRequired && !isParameterFilled(parameter)
        }
    }

    private fun isParameterFilled(parameter: PostParameter) =
        parameter.selectedValue !is PostParameterValue.Empty
}
