/*
 * Saves a screen's filled parameters and then either submits the advert's first stage or moves
 * forward, with no validation step. Category 2, which is also assumed when no category is stored,
 * saves and calls sendAdvertInFirstStage without navigating. Every other category saves and goes
 * to the next screen through goForwardUseCase. Both paths clean auto parameter values before
 * saving.
 */
package uz.avtoelon.postv3.domain.usecase.screens

import kz.albevo.sdk.util.model.getOrNull
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.domain.usecase.parameters.CleanAutoParameterValuesUseCase
import uz.avtoelon.postv3.domain.usecase.parameters.SaveParametersValueUseCase

class SaveAndSendFirstStageOrGoForwardUseCase(
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val cleanAutoParameterValuesUseCase: CleanAutoParameterValuesUseCase,
    private val saveParametersValueUseCase: SaveParametersValueUseCase,
    private val goForwardUseCase: GoForwardUseCase
) {
    fun execute(
        filledParameters: List<PostParameter>,
        currentScreen: PostScreenData,
        goForwardPresenter: GoForwardPresenter,
        advertStagePresenter: AdvertStagePresenter
    ) {
        if (getCategoryId() == 2L) {
            cleanAutoParameterValuesUseCase.execute(filledParameters)
            saveParametersValueUseCase.execute(filledParameters)
            // The goForwardPresenter is not used in this branch.
            advertStagePresenter.sendAdvertInFirstStage()
        } else {
            saveParametersAndGoForward(filledParameters, currentScreen, goForwardPresenter)
        }
    }

    private fun saveParametersAndGoForward(
        filledParameters: List<PostParameter>,
        currentScreen: PostScreenData,
        presenter: GoForwardPresenter
    ) {
        // Cleaning runs here as well, so in this use case it is not limited to category 2.
        cleanAutoParameterValuesUseCase.execute(filledParameters)
        saveParametersValueUseCase.execute(filledParameters)
        goForwardUseCase.execute(currentScreen.name.value, presenter)
    }

    private fun getCategoryId(): Long {
        return postCurrentAdvertRepository.getCategoryId().getOrNull() ?: 2L
    }
}
