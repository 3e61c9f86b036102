/*
 * Loads the parameters for one screen, overlays the values saved for the current advert, and hands
 * them to a presenter. onGetParametersProgress is always called first. When a cold start is
 * detected, saved state is restored via restoreColdStartUseCase and an analytics event is sent
 * before parameters are loaded. A failed restore is reported with isColdStart = true and stops the
 * flow. Only after that are the screen parameters fetched, mutated in place by
 * bindParameterSelectedValue, and passed to onGetParametersSuccess.
 */
package uz.torvilio.postv3.domain.usecase.parameters

import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.get
import kz.albevo.sdk.util.model.getOrNull
import uz.torvilio.postv3.analytics.PostAdvertAnalyticsFacade
import uz.torvilio.postv3.domain.model.PostScreenData
import uz.torvilio.postv3.domain.model.parameter.PostParameter
import uz.torvilio.postv3.domain.model.parameter.PostParameterValue
import uz.torvilio.postv3.domain.repository.PostCurrentAdvertRepository
import uz.torvilio.postv3.domain.repository.PostParameterRepository
import uz.torvilio.postv3.domain.repository.PostScreensRepository
import uz.torvilio.postv3.domain.usecase.advert.RestoreColdStartUseCase
import uz.torvilio.postv3.hardcoded.PostScreen

class GetParametersUseCase(
    private val restoreColdStartUseCase: RestoreColdStartUseCase,
    private val postParameterRepository: PostParameterRepository,
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val postScreensRepository: PostScreensRepository,
    private val postAdvertAnalyticsFacade: PostAdvertAnalyticsFacade
) {

    fun execute(screenData: PostScreenData, presenter: GetParametersPresenter) {
        presenter.onGetParametersProgress()

        if (isColdStart(screenData)) {
            val coldStartResponse = restoreColdStartUseCase.execute()

            // Sent after the restore attempt whatever its outcome, so failed restores are counted
            // too.
            postAdvertAnalyticsFacade.sendColdStartEvent(screenData.name.value)

            when (coldStartResponse) {
                is Response.Success -> {}
                is Response.Error -> {
                    presenter.onGetParametersFailed(coldStartResponse.error, true)
                    return
                }
            }
        }

        // Reached either with no cold start or after a successful restore, so the saved values
        // read below are already restored.
        when (val screenParametersResponse = postParameterRepository.getScreenParameters(screenData.name)) {
            is Response.Success -> {
                val screenParameters = screenParametersResponse.result
                // Mutates the same parameter objects the presenter then receives, so the presenter
                // sees saved selections rather than the repository defaults.
                bindParameterSelectedValue(screenParameters)

                presenter.onGetParametersSuccess(screenParameters)
            }
            is Response.Error -> {
                presenter.onGetParametersFailed(screenParametersResponse.error)
            }
        }
    }

    /**
     * Checks if the app is in cold start mode, i.e. no last screen name is stored and the data has to be restored.
     */
    private fun isColdStart(screenData: PostScreenData): Boolean {
        // The CityOrRegion screen is exempt and never triggers a restore, even with no last screen
        // name stored.
        return screenData.name != PostScreen.CityOrRegion && postScreensRepository.getLastScreenName().get().isEmpty()
    }

    private fun bindParameterSelectedValue(parameters: List<PostParameter>) {
        parameters.forEach { parameter ->
            val localSelectedValue = getLocalSelectedValue(parameter.name)
            // Empty saved values do not overwrite, so a parameter with nothing saved keeps the
            // selectedValue it came with.
            if (localSelectedValue != PostParameterValue.Empty) {
                parameter.selectedValue = localSelectedValue
            }
        }
    }

    /**
     * A missing saved entry is mapped to PostParameterValue.Empty, which
     * bindParameterSelectedValue treats as "leave unchanged".
     */
    private fun getLocalSelectedValue(parameterName: String): PostParameterValue {
        return postCurrentAdvertRepository.getSavedValues(parameterName).getOrNull()?.selectedValue
            ?: PostParameterValue.Empty
    }

}
