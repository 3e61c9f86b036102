/*
 * Loads the parameters for a post screen and reports to the presenter in order: progress, then
 * failure or success. When the screen looks like a cold start, saved advert state is restored
 * first, and a restore error ends the call with the failure flagged as a cold start. Each loaded
 * parameter then receives any selected value saved locally for the current advert before the list
 * is delivered.
 */
package uz.avtoelon.postv3.domain.usecase.parameters

import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.get
import kz.albevo.sdk.util.model.getOrNull
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.domain.repository.PostParameterRepository
import uz.avtoelon.postv3.domain.repository.PostScreensRepository
import uz.avtoelon.postv3.domain.usecase.advert.RestoreColdStartUseCase
import uz.avtoelon.postv3.hardcoded.PostScreen

class GetParametersUseCase(
    private val restoreColdStartUseCase: RestoreColdStartUseCase,
    private val postParameterRepository: PostParameterRepository,
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val postScreensRepository: PostScreensRepository,
) {

    fun execute(screenData: PostScreenData, presenter: GetParametersPresenter) {
        with(presenter) {
            onGetParametersProgress()

            // A cold start is when no last screen name is recorded; the two city-or-region screens
            // never trigger a restore.
            if (isColdStart(screenData)) {
                val restoreResponse = restoreColdStartUseCase.execute()
                if (restoreResponse is Response.Error) return onGetParametersFailed(restoreResponse.error, isColdStart = true)
            }

            val response = postParameterRepository.getScreenParameters(screenData.name)
            if (response is Response.Error) return onGetParametersFailed(response.error)

            // Any response that is not an Error is treated as a Success here.
            val parameters = (response as Response.Success).result
            bindParameterSelectedValue(parameters)

            onGetParametersSuccess(parameters)
        }
    }

    /**
     * Mutates the parameters in place, so the same list handed to onGetParametersSuccess carries
     * the saved selections.
     */
    private fun bindParameterSelectedValue(parameters: List<PostParameter>) {
        parameters.forEach { parameter ->
            val localSelectedParameterValue = getLocalSelectedValue(parameter.name)
            // Empty means nothing usable was saved, so the parameter keeps the selection it was
            // loaded with.
            if (localSelectedParameterValue != PostParameterValue.Empty) {
                parameter.selectedValue = localSelectedParameterValue
            }
        }
    }

    private fun getLocalSelectedValue(parameterName: String): PostParameterValue {
        // A failed lookup and a missing saved entry both end as Empty.
        return postCurrentAdvertRepository.getSavedValues(parameterName)
            .getOrNull()
            ?.selectedValue
            ?: PostParameterValue.Empty
    }

    private fun isColdStart(screenData: PostScreenData): Boolean {
        return screenData.name != PostScreen.CityOrRegion && screenData.name != PostScreen.CityOrRegionAbTest && postScreensRepository.getLastScreenName().get().isEmpty()
    }
}
