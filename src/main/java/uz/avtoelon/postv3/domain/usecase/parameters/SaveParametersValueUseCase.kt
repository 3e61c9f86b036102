/*
 * Turns each filled parameter into its saved form with SavedPostParameter.create and writes the
 * whole list to the current-advert repository in one call.
 */
package uz.avtoelon.postv3.domain.usecase.parameters

import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.model.parameter.SavedPostParameter
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository

class SaveParametersValueUseCase(
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
) {

    fun execute(filledParameters: List<PostParameter>) {
        val savedPostParameters = filledParameters.map {
            SavedPostParameter.create(it)
        }
        postCurrentAdvertRepository.setSavedValues(savedPostParameters)
    }
}
