/*
 * Validates a screen's filled parameters and, only if none fail, saves them and moves to the next
 * screen. Validation errors go to the presenter and stop the flow with nothing saved. For category
 * 2, which is also assumed when no category is stored, auto parameter values are cleaned before
 * saving. Saving always happens before goForwardUseCase runs.
 */
package uz.avtoelon.postv3.domain.usecase.screens

import kz.albevo.sdk.util.model.getOrNull
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.domain.usecase.parameters.CleanAutoParameterValuesUseCase
import uz.avtoelon.postv3.domain.usecase.parameters.SaveParametersValueUseCase
import uz.avtoelon.postv3.domain.usecase.parameters.ValidateParameterUseCase

class SaveAndGoForwardUseCase(
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val goForwardUseCase: GoForwardUseCase,
    private val cleanAutoParameterValuesUseCase: CleanAutoParameterValuesUseCase,
    private val saveParametersValueUseCase: SaveParametersValueUseCase,
    private val validateParameterUseCase: ValidateParameterUseCase
) {
    fun execute(
        filledParameters: List<PostParameter>,
        currentScreen: PostScreenData,
        presenter: GoForwardPresenter
    ) {
        val validationError = validateParameterUseCase.getValidationErrors(filledParameters)

        if (validationError.isNotEmpty()) {
            presenter.onValidationError(validationError)
        } else {
            saveParametersAndGoForward(filledParameters, currentScreen, presenter)
        }
    }

    private fun saveParametersAndGoForward(
        filledParameters: List<PostParameter>,
        currentScreen: PostScreenData,
        presenter: GoForwardPresenter
    ) {
        // Only category 2 triggers cleaning; any other id goes straight to saving.
        when (getCategoryId()) {
            2L -> {
                cleanAutoParameterValuesUseCase.execute(filledParameters)
            }
        }

        saveParametersValueUseCase.execute(filledParameters)
        goForwardUseCase.execute(currentScreen.name.value, presenter)
    }

    private fun getCategoryId(): Long {
        // A missing or failed category lookup defaults to 2, so cleaning still runs in that case.
        return postCurrentAdvertRepository.getCategoryId().getOrNull() ?: 2L
    }
}
