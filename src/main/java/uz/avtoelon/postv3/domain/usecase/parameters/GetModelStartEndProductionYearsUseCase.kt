/*
 * Builds a year-selection parameter for the chosen car model from its start and end production
 * years, and reports progress, success or a typed failure to the presenter. execute signals
 * progress, restores a cold start when needed, reads the saved model id, finds that model in the
 * Model screen's regular section, and turns its year span into a list of year strings. The
 * YearList screen's first parameter is the template for the generated PostParameterYear, and any
 * year already saved for the advert becomes its selection. Each failure on the path has its own
 * exception, so a caller can choose a fallback.
 */
package uz.avtoelon.postv3.domain.usecase.parameters

import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.get
import kz.albevo.sdk.util.model.getOrNull
import uz.avtoelon.postv3.data.parameters.screen.PostScreenParameterRepositoriesFactory
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.model.parameter.PostParameterListItem
import uz.avtoelon.postv3.domain.model.parameter.PostParameterSectionList
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.domain.model.parameter.PostParameterYear
import uz.avtoelon.postv3.domain.model.parameter.PostParameterYearPeriodItem
import uz.avtoelon.postv3.domain.model.parameter.asInt
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.domain.repository.PostParameterRepository
import uz.avtoelon.postv3.domain.repository.PostScreensRepository
import uz.avtoelon.postv3.domain.usecase.advert.RestoreColdStartUseCase
import uz.avtoelon.postv3.domain.usecase.parameters.exceptions.EmptyModelsException
import uz.avtoelon.postv3.domain.usecase.parameters.exceptions.ModelsExtractionException
import uz.avtoelon.postv3.domain.usecase.parameters.exceptions.NoModelSelectedYetException
import uz.avtoelon.postv3.domain.usecase.parameters.exceptions.NoModelStartOrEndProductionYearsException
import uz.avtoelon.postv3.domain.usecase.parameters.exceptions.NoModelWithIdException
import uz.avtoelon.postv3.hardcoded.PostScreen

/**
 * Models are read only from the first parameter of the Model screen.
 */
private const val ZERO_INDEX = 0

class GetModelStartEndProductionYearsUseCase(
    private val restoreColdStartUseCase: RestoreColdStartUseCase,
    private val postParameterRepository: PostParameterRepository,
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val postScreensRepository: PostScreensRepository,
    private val postScreenParameterRepositoriesFactory: PostScreenParameterRepositoriesFactory,
) {
    fun execute(
        screenData: PostScreenData,
        presenter: GetParametersPresenter,
    ) {
        presenter.onGetParametersProgress()
        // A failed restore is reported with isColdStart = true, but execution goes on, so the
        // presenter may get a failure followed by further callbacks.
        doOnColdStart(
            screenData = screenData,
            presenter = presenter,
        )
        // Null when no model value is saved or asInt returns null.
        val selectedModelId = getSelectedModel()

        if (selectedModelId == null) {
            presenter.sendErrorToPresenter(NoModelSelectedYetException())
            return
        }

        val modelsResponse = postParameterRepository.getScreenParameters(PostScreen.Model)

        if (modelsResponse is Response.Success) {
            // The empty case is reported separately, so `models[0]` below only runs on a non-empty
            // list.
            if (modelsResponse.result.isNotEmpty()) {
                doOnSuccessModelResponse(selectedModelId, modelsResponse.result, presenter)
            } else {
                presenter.sendErrorToPresenter(EmptyModelsException())
            }
        } else if (modelsResponse is Response.Error) {
            presenter.sendErrorToPresenter(ModelsExtractionException())
        }
    }

    private fun doOnSuccessModelResponse(
        selectedModelId: Int,
        models: List<PostParameter>,
        presenter: GetParametersPresenter,
    ) {
        val specificModel = getSpecificModel(models, selectedModelId)
        if (specificModel == null) {
            presenter.sendErrorToPresenter(NoModelWithIdException(selectedModelId))
            return
        }

        val startEndProductionYearsRange = getStartEndProductionYearsRange(specificModel)
        if (startEndProductionYearsRange == null) {
            presenter.sendErrorToPresenter(NoModelStartOrEndProductionYearsException())
            return
        }
        doOnModelHasStartAndEndYears(startEndProductionYearsRange, presenter)
    }

    private fun getSpecificModel(
        models: List<PostParameter>,
        selectedModelId: Int,
    ): PostParameterListItem? {
        // If the first parameter is of another type, the result is null, which is reported as
        // NoModelWithIdException.
        val sectionList = models[ZERO_INDEX] as? PostParameterSectionList

        return sectionList
            ?.getModelWithId(selectedModelId)
    }

    /**
     * Both bounds must be present: 2015 and 2020 give 2015..2020. A start above the end gives an
     * empty range and so no years.
     */
    private fun getStartEndProductionYearsRange(item: PostParameterListItem): IntRange? {
        if (item.startProductionYear == null || item.endProductionYear == null) {
            return null
        }
        return item.startProductionYear..item.endProductionYear
    }

    private fun PostParameterSectionList.getModelWithId(id: Int): PostParameterListItem? {
        // Only the section named "regular" is searched, and the first item with a matching id is
        // used.
        return sections
            .firstOrNull { section -> section.name == "regular" }
            ?.items
            ?.firstOrNull { item -> item.id == id }
    }

    /**
     * Reports without passing isColdStart.
     */
    private fun GetParametersPresenter.sendErrorToPresenter(error: Exception) {
        onGetParametersFailed(
            error = error,
        )
    }

    private fun doOnModelHasStartAndEndYears(startEndYearsRange: IntRange, presenter: GetParametersPresenter) {
        val yearListRepository = postScreenParameterRepositoriesFactory
            .getRepository(PostScreen.YearList)

        val updatedModelYearsListResponse = yearListRepository.getScreenParameters(screen = PostScreen.YearList)

        if (updatedModelYearsListResponse is Response.Success) {
            // An empty YearList result reports nothing, so neither success nor failure reaches the
            // presenter.
            if (updatedModelYearsListResponse.result.isNotEmpty()) {
                // The generated parameter takes this template as its sourceParameter.
                val template = updatedModelYearsListResponse.result[0]

                // A single period item with an empty title holds every year of the range.
                val generatedList = listOf(
                    PostParameterYear(
                        items = listOf(
                            PostParameterYearPeriodItem(
                                title = "",
                                years = generateYearsBetweenMinMax(startEndYearsRange),
                            ),
                        ),
                        sourceParameter = template,
                    ),
                )
                bindParameterSelectedValue(generatedList)

                presenter.onGetParametersSuccess(generatedList)
            }
        } else if (updatedModelYearsListResponse is Response.Error) {
            // A repository error is reported as the missing-years exception, which the interactor
            // treats as a reason to fall back.
            presenter.onGetParametersFailed(
                error = NoModelStartOrEndProductionYearsException(),
            )
        }
    }

    private fun doOnColdStart(
        screenData: PostScreenData,
        presenter: GetParametersPresenter,
    ) {
        // The city-or-region screen never counts as a cold start.
        if (!isColdStart(screenData)) return

        val response = restoreColdStartUseCase.execute()
        if (response is Response.Error) {
            presenter.onGetParametersFailed(response.error, isColdStart = true)
        }
    }

    /**
     * For 2018..2020 this gives "2020", "2019", "2018".
     */
    private fun generateYearsBetweenMinMax(range: IntRange): List<String> {
        val list = mutableListOf<String>()
        // years are listed from the latest down to the earliest
        for (i in range.reversed()) {
            list.add(i.toString())
        }
        return list
    }

    private fun bindParameterSelectedValue(parameters: List<PostParameter>) {
        parameters.forEach { parameter ->
            val localValue = getLocalSelectedValue(parameter.name)
            // Only a saved, non-empty value replaces the parameter's selection; otherwise the
            // value taken from the template stays.
            if (localValue != PostParameterValue.Empty) {
                parameter.selectedValue = localValue
            }
        }
    }

    /**
     * Returns PostParameterValue.Empty when the lookup fails or holds no selection.
     */
    private fun getLocalSelectedValue(parameterName: String): PostParameterValue {
        return postCurrentAdvertRepository.getSavedValues(parameterName).getOrNull()?.selectedValue
            ?: PostParameterValue.Empty
    }

    /**
     * A cold start is any screen other than city-or-region reached while the stored last-screen
     * name is empty.
     */
    private fun isColdStart(screenData: PostScreenData): Boolean {
        return (screenData.name != PostScreen.CityOrRegion) &&
            postScreensRepository.getLastScreenName().get().isEmpty()
    }

    private fun getSelectedModel(): Int? {
        return postCurrentAdvertRepository.getSavedValues("auto.cat.mm").getOrNull()
            ?.selectedValue
            ?.asInt()
    }
}
