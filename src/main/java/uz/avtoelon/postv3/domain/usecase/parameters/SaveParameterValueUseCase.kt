/*
 * Saves the parameters filled on a screen into the current advert's saved values, first clearing
 * data that depends on a brand, model or position choice that differs from the stored one.
 * handleAutoParametersChange compares each new selection against the still-unchanged saved value,
 * so it must run before setSavedValues. The checks cascade: a changed brand clears the Model
 * screen parameters and the "auto.cat.mm" value. Otherwise a changed model or position clears the
 * position parameters and their values through positionInteractor. A parameter absent from the
 * list counts as unchanged.
 */
package uz.avtoelon.postv3.domain.usecase.parameters

import kz.albevo.sdk.util.model.getOrNull
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.model.parameter.SavedPostParameter
import uz.avtoelon.postv3.domain.model.parameter.findBrandParameter
import uz.avtoelon.postv3.domain.model.parameter.findModelParameter
import uz.avtoelon.postv3.domain.model.parameter.findPositionParameter
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.domain.repository.PostParameterRepository
import uz.avtoelon.postv3.domain.usecase.screens.PositionInteractor
import uz.avtoelon.postv3.hardcoded.PostScreen

class SaveParameterValueUseCase(
    private val positionInteractor: PositionInteractor,
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val postParameterRepository: PostParameterRepository
) {

    fun execute(filledParameters: List<PostParameter>) {
        // Must precede the save below; once the new values are stored, isValueEquals would always
        // see them as equal and no dependent data would be cleared.
        handleAutoParametersChange(filledParameters)
        filledParameters
            .map { parameter -> SavedPostParameter.create(parameter) }
            .let(postCurrentAdvertRepository::setSavedValues)
    }

    private fun handleAutoParametersChange(filledParameters: List<PostParameter>) {
        val brandParameter = filledParameters.findBrandParameter()

        // Brand is checked first and wins: a brand change skips the model and position checks
        // entirely.
        if (brandParameter == null || isValueEquals(brandParameter)) {
            val modelParameter = filledParameters.findModelParameter()
            if (modelParameter == null || isValueEquals(modelParameter)) {
                val positionParameter = filledParameters.findPositionParameter()
                if (positionParameter != null && !isValueEquals(positionParameter)) {
                    // Position parameter changed, so position parameters are cleared
                    positionInteractor.clearPositionParameters()
                    positionInteractor.clearPositionParameterValues()
                }
            } else {
                // A changed model also invalidates position data, the same cleanup as a changed
                // position.
                positionInteractor.clearPositionParameters()
                positionInteractor.clearPositionParameterValues()
            }
        } else {
            clearParameters(PostScreen.Model)
            clearValues("auto.cat.mm")
        }
    }

    private fun clearParameters(vararg screen: PostScreen) {
        postParameterRepository.clearScreenParameters(screen.toList())
    }

    private fun clearValues(vararg names: String) {
        postCurrentAdvertRepository.clearSavedValues(names.asList())
    }

    /**
     * True only when the stored selectedValue equals the new one; with no stored entry the left
     * side is null, so it compares unequal unless the new value is also null.
     */
    private fun isValueEquals(parameter: PostParameter): Boolean {
        val savedParameter = postCurrentAdvertRepository.getSavedValues(parameter.name).getOrNull()
        return savedParameter?.selectedValue == parameter.selectedValue
    }

}
