/*
 * Validates a screen's filled parameters, then either reports the errors or saves the parameters
 * and moves forward.
 */
package uz.torvilio.postv3.domain.usecase.screens

import uz.torvilio.postv3.domain.model.PostScreenData
import uz.torvilio.postv3.domain.model.parameter.PostParameter
import uz.torvilio.postv3.domain.usecase.parameters.SaveParameterValueUseCase
import uz.torvilio.postv3.domain.usecase.parameters.ValidateParameterUseCase

class SaveAndGoForwardUseCase(
    private val goForwardUseCase: GoForwardUseCase,
    private val saveParameterValueUseCase: SaveParameterValueUseCase,
    private val validateParameterUseCase: ValidateParameterUseCase
) {
    fun execute(
        filledParameters: List<PostParameter>,
        currentScreen: PostScreenData,
        presenter: GoForwardPresenter
    ) {
        val validationErrors = validateParameterUseCase.getValidationErrors(filledParameters)

        // On any validation error nothing is saved and no navigation happens.
        if (validationErrors.isNotEmpty()) {
            presenter.onValidationError(validationErrors)
        } else {
            // Values are saved before goForwardUseCase runs, so they are stored by the time
            // navigation starts.
            saveParameterValueUseCase.execute(filledParameters)
            goForwardUseCase.execute(currentScreen.name.value, presenter)
        }
    }
}
