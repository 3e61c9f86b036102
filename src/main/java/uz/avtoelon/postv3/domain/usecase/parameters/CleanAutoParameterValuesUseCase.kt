/*
 * Clears the car choices that depend on a selection when the given parameters hold a brand, model
 * or position that differs from the one saved for the current advert. The checks run from brand
 * down to position, and only the first mismatch takes effect. A brand change clears the Model
 * screen's parameters and the saved model value. A model change clears position parameters and
 * values and the model autocomplete screen. A position change clears only position data.
 */
package uz.avtoelon.postv3.domain.usecase.parameters

import kz.albevo.sdk.util.model.getOrNull
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.model.parameter.findBrandParameter
import uz.avtoelon.postv3.domain.model.parameter.findModelParameter
import uz.avtoelon.postv3.domain.model.parameter.findPositionParameter
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.domain.repository.PostParameterRepository
import uz.avtoelon.postv3.domain.usecase.screens.ModelAutocompleteInteractor
import uz.avtoelon.postv3.domain.usecase.screens.PositionInteractor
import uz.avtoelon.postv3.hardcoded.PostScreen

class CleanAutoParameterValuesUseCase(
    private val positionInteractor: PositionInteractor,
    private val modelAutocompleteInteractor: ModelAutocompleteInteractor,
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val postParameterRepository: PostParameterRepository,
) {
    fun execute(filledParameters: List<PostParameter>) {
        handleAutoParametersChange(filledParameters = filledParameters)
    }

    private fun handleAutoParametersChange(filledParameters: List<PostParameter>) {
        when {
            // A missing parameter gives null, and `== true` treats it as unchanged, so the next
            // check runs.
            filledParameters.findBrandParameter()?.let { !isValueEquals(parameter = it) } == true -> {
                clearParameters(
                    PostScreen.Model,
                )
                clearValues(
                    "auto.cat.mm",
                )
            }
            filledParameters.findModelParameter()?.let { !isValueEquals(parameter = it) } == true -> {
                // Parameters and saved values are cleared as a pair, so no stale selection points
                // at a removed parameter.
                positionInteractor.clearPositionParameters()
                positionInteractor.clearPositionParameterValues()
                modelAutocompleteInteractor.clearScreenParameters()
                modelAutocompleteInteractor.clearSavedValues()
            }
            filledParameters.findPositionParameter()?.let { !isValueEquals(parameter = it) } == true -> {
                positionInteractor.clearPositionParameters()
                positionInteractor.clearPositionParameterValues()
            }
        }
    }

    private fun clearParameters(vararg screen: PostScreen) {
        postParameterRepository.clearScreenParameters(
            screens = screen.toList(),
        )
    }

    private fun clearValues(vararg names: String) {
        postCurrentAdvertRepository.clearSavedValues(
            parameterNames = names.asList(),
        )
    }

    /**
     * When nothing is saved, the left side is null, so the values differ unless the parameter's
     * own selection is also null.
     */
    private fun isValueEquals(parameter: PostParameter): Boolean =
        postCurrentAdvertRepository.getSavedValues(
            name = parameter.name,
        ).getOrNull()?.selectedValue == parameter.selectedValue
}
