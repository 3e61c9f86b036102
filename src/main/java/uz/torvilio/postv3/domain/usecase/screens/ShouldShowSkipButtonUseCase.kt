/*
 * Shows the skip button when any parameter named "auto.car.complectation" is required; an empty
 * list gives false.
 */
package uz.torvilio.postv3.domain.usecase.screens

import uz.torvilio.postv3.domain.model.parameter.PostParameter

class ShouldShowSkipButtonUseCase {

    fun shouldShowButton(parameters: List<PostParameter>): Boolean {
        return parameters.any { it.isRequired && it.isPositionScreen() }
    }

    private fun PostParameter.isPositionScreen() = this.name == "auto.car.complectation"
}
