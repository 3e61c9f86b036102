/*
 * Shows the skip button only when some required parameter is one of the two screens listed in
 * isPositionScreen, matched by exact name.
 */
package uz.avtoelon.postv3.domain.usecase.screens

import uz.avtoelon.postv3.domain.model.parameter.PostParameter

class ShouldShowSkipButtonUseCase {

    fun shouldShowButton(parameters: List<PostParameter>): Boolean =
        parameters.any { it.isRequired && isPositionScreen(it) }

    private fun isPositionScreen(parameter: PostParameter): Boolean {
        return parameter.name == "auto.car.complectation" ||
                parameter.name == "paint-condition"
    }
}
