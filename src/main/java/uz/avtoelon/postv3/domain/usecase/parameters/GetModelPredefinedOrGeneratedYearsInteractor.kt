/*
 * Tries to build the year list from the selected model's production years. When that path fails
 * for any of five model-related reasons, it falls back to loading the screen's parameters the
 * ordinary way. It sits between the caller's presenter and the years use case, passing progress
 * and success through unchanged. execute stores the screen data and outer presenter so the
 * fallback can reuse them, and a later call replaces both.
 */
package uz.avtoelon.postv3.domain.usecase.parameters

import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.usecase.parameters.exceptions.EmptyModelsException
import uz.avtoelon.postv3.domain.usecase.parameters.exceptions.ModelsExtractionException
import uz.avtoelon.postv3.domain.usecase.parameters.exceptions.NoModelSelectedYetException
import uz.avtoelon.postv3.domain.usecase.parameters.exceptions.NoModelStartOrEndProductionYearsException
import uz.avtoelon.postv3.domain.usecase.parameters.exceptions.NoModelWithIdException

class GetModelPredefinedOrGeneratedYearsInteractor(
    private val getModelStartEndProductionYearsUseCase: GetModelStartEndProductionYearsUseCase,
    private val getParametersUseCase: GetParametersUseCase,
) : GetParametersPresenter {

    private var outerPresenter: GetParametersPresenter? = null
    private var screenData: PostScreenData? = null

    fun execute(
        screenData: PostScreenData,
        presenter: GetParametersPresenter,
    ) {
        outerPresenter = presenter
        this.screenData = screenData
        getModelStartEndProductionYearsUseCase.execute(screenData, this)
    }

    /**
     * The isColdStart flag is not passed on. Any other error, such as a failed cold-start restore,
     * goes to the outer presenter without it.
     */
    override fun onGetParametersFailed(error: Exception, isColdStart: Boolean) {
        when (error) {
            is EmptyModelsException,
            is ModelsExtractionException,
            is NoModelSelectedYetException,
            is NoModelStartOrEndProductionYearsException,
            is NoModelWithIdException,
            -> executeFallBackUseCase()
            else -> outerPresenter?.onGetParametersFailed(error)
        }
    }

    override fun onGetParametersProgress() {
        outerPresenter?.onGetParametersProgress()
    }

    override fun onGetParametersSuccess(postParameters: List<PostParameter>) {
        outerPresenter?.onGetParametersSuccess(postParameters)
    }

    /**
     * Does nothing if execute has not stored a screen and presenter yet.
     */
    private fun executeFallBackUseCase() {
        val screenData = screenData ?: return
        val outerPresenter = outerPresenter ?: return
        getParametersUseCase.execute(
            screenData = screenData,
            presenter = outerPresenter,
        )
    }
}
