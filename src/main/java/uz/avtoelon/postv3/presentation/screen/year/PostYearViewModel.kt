/*
 * Drives the year step of posting an advert: it shows year periods, loads them when none are held,
 * saves the picked year and then moves on. The state in yearViewPeriodsLiveData feeds the view,
 * and getYearPeriods, expandYearPeriod and selectItemInAdapter also read it back as the current
 * data. Loading runs the interactor on ioContext with this view model as presenter. Its progress,
 * success and failure callbacks post Loading, YearPeriods or Failed through launch. Picking a year
 * sets the parameter's value and runs saveAndGoForwardUseCase, whose GoForwardPresenter callbacks
 * post navigation events.
 */
package uz.avtoelon.postv3.presentation.screen.year

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.albevo.archextension.TorvilioMutableLiveData
import uz.avtoelon.postv3.analytics.PostAdvertAnalyticsFacade
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.model.PostScreenProgress
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.domain.model.parameter.PostParameterYear
import uz.avtoelon.postv3.domain.usecase.parameters.GetModelPredefinedOrGeneratedYearsInteractor
import uz.avtoelon.postv3.domain.usecase.parameters.GetParametersPresenter
import uz.avtoelon.postv3.domain.usecase.screens.GoForwardPresenter
import uz.avtoelon.postv3.domain.usecase.screens.SaveAndGoForwardUseCase
import uz.avtoelon.postv3.domain.validation.model.PostParameterValidationError
import uz.avtoelon.postv3.presentation.mapper.PostYearPeriodViewDataMapper
import uz.avtoelon.postv3.presentation.model.PostRegularNavigation
import uz.avtoelon.postv3.presentation.screen.year.model.PostYearPeriodViewData
import uz.avtoelon.postv3.presentation.screen.year.model.PostYearViewData
import uz.avtoelon.postv3.presentation.screen.year.model.PostYearViewState
import uz.avtoelon.postv3.presentation.screen.year.model.markSelected
import uz.avtoelon.util.CoroutineViewModel

class PostYearViewModel(
    private val screenData: PostScreenData,
    private val getModelPredefinedOrGeneratedYearsInteractor: GetModelPredefinedOrGeneratedYearsInteractor,
    private val saveAndGoForwardUseCase: SaveAndGoForwardUseCase,
    private val viewDataMapper: PostYearPeriodViewDataMapper,
    private val postAdvertAnalyticsFacade: PostAdvertAnalyticsFacade,
    uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : CoroutineViewModel(uiContext),
    PostYearContract.LiveDataProvider,
    PostYearContract.Controller,
    GetParametersPresenter,
    GoForwardPresenter {

    /**
     * Besides feeding the view, this is read back as the cache, so a later onStart reuses the
     * periods it holds instead of loading again.
     */
    private val yearViewPeriodsLiveData: MutableLiveData<PostYearViewState> = TorvilioMutableLiveData()
    private val navigationLiveData: MutableLiveData<PostRegularNavigation> = TorvilioMutableLiveData()

    override val yearsLiveData: LiveData<PostYearViewState>
        get() = yearViewPeriodsLiveData

    override val postNavigationLiveData: LiveData<PostRegularNavigation>
        get() = navigationLiveData

    /**
     * If periods are already held, they are posted again so observers get them. An empty result
     * means no data is held yet, and that triggers a load.
     */
    override fun onStart() {
        sendShowScreenEvent()

        val yearPeriods = getYearPeriods()

        if (yearPeriods.isEmpty()) {
            loadYearParameter()

            return
        }

        yearViewPeriodsLiveData.value = PostYearViewState.YearPeriods(yearPeriods)
    }

    override fun onRetryClick() {
        loadYearParameter()
    }

    override fun onYearPeriodClick(yearPeriodViewData: PostYearPeriodViewData) {
        // Only expansion is handled here, so clicking an expanded period does nothing.
        if (yearPeriodViewData.isExpanded) return

        expandYearPeriod(yearPeriodViewData)
    }

    override fun onYearClick(
        yearViewData: PostYearViewData,
        yearPeriodViewData: PostYearPeriodViewData
    ) {
        // If the period's parameter is not a year parameter, nothing is selected or saved.
        val yearParameter = yearPeriodViewData.postParameter as? PostParameterYear ?: return

        // The selection is shown before the save starts on ioContext, so the view reflects the
        // choice while the use case runs.
        selectItemInAdapter(yearViewData)

        yearParameter.selectedValue = PostParameterValue.StringValue(yearViewData.year)

        launch(ioContext) {
            saveAndGoForwardUseCase.execute(
                listOf(yearParameter),
                screenData,
                this@PostYearViewModel
            )
        }
    }

    override fun onGetParametersSuccess(postParameters: List<PostParameter>) {
        // Only the first parameter is used. An empty list or a different type leaves the state
        // unchanged, which can leave Loading showing.
        val yearParameter = postParameters.firstOrNull() as? PostParameterYear ?: return
        val yearPeriods = viewDataMapper.map(yearParameter)
        // With three mapped periods, only the first gets isExpanded set to true.
        val firstYearPeriodExpandedList = getFirstYearPeriodExpandedList(yearPeriods)

        launch {
            yearViewPeriodsLiveData.value = PostYearViewState.YearPeriods(firstYearPeriodExpandedList)
        }
    }

    /**
     * A load failure both marks the screen Failed and closes the flow. A null error message is
     * reported as an empty string.
     */
    override fun onGetParametersFailed(error: Exception, isColdStart: Boolean) {
        launch {
            yearViewPeriodsLiveData.value = PostYearViewState.Failed
            navigationLiveData.value = PostRegularNavigation.PostClose
        }

        postAdvertAnalyticsFacade.sendGetParametersFailedEvent(
            screenData.name.value,
            error.message.orEmpty(),
            isColdStart
        )
    }

    override fun onGetParametersProgress() {
        launch {
            yearViewPeriodsLiveData.value = PostYearViewState.Loading
        }
    }

    /**
     * Validation errors are ignored on this screen.
     */
    override fun onValidationError(errors: List<PostParameterValidationError>) {}

    override fun onGoForward(
        nextScreen: PostScreenData,
        postScreenProgress: PostScreenProgress
    ) {
        launch(uiContext) {
            navigationLiveData.value = PostRegularNavigation.GoForward(
                screenData = nextScreen,
                postScreenProgress = postScreenProgress
            )
        }
    }

    override fun onPostFinish() {
        launch(uiContext) {
            navigationLiveData.value = PostRegularNavigation.PostFinish
        }
    }

    /**
     * A screens error closes the flow and reports the exception message to analytics on ioContext.
     */
    override fun onGetScreensError(exception: Exception) {
        launch(uiContext) {
            navigationLiveData.value = PostRegularNavigation.PostClose
        }

        launch(ioContext) {
            postAdvertAnalyticsFacade.sendGetScreensFailedEvent(
                screenName = screenData.name.value,
                errorMessage = exception.message.orEmpty()
            )
        }
    }

    private fun loadYearParameter() {
        launch(ioContext) {
            getModelPredefinedOrGeneratedYearsInteractor.execute(
                screenData,
                this@PostYearViewModel
            )
        }
    }

    private fun getFirstYearPeriodExpandedList(
        yearPeriods: List<PostYearPeriodViewData>
    ): List<PostYearPeriodViewData> {
        if (yearPeriods.isEmpty()) return emptyList()

        val expandedList = yearPeriods.toMutableList()

        // The period is replaced with a copy, so the list handed to the state holds the expanded
        // version.
        expandedList[0] = expandedList[0].let {
            it.copy(isExpanded = true)
        }

        return expandedList
    }

    private fun expandYearPeriod(yearPeriodViewData: PostYearPeriodViewData) {
        val yearPeriods = getYearPeriods().toMutableList()

        if (yearPeriods.isEmpty()) return

        // Items are matched by equality, and other expanded periods stay expanded. For example, if
        // A is expanded and C is clicked, both A and C end up expanded.
        yearPeriods.forEachIndexed { index, item ->
            if (item != yearPeriodViewData) return@forEachIndexed

            yearPeriods[index] = item.let {
                it.copy(isExpanded = true)
            }
        }
        yearViewPeriodsLiveData.value = PostYearViewState.YearPeriods(yearPeriods)
    }

    /**
     * Loading, Failed or no value at all yields an empty list, which callers treat as having no
     * periods.
     */
    private fun getYearPeriods(): List<PostYearPeriodViewData> {
        val yearPeriodsState = yearViewPeriodsLiveData.value as? PostYearViewState.YearPeriods

        return yearPeriodsState?.items ?: emptyList()
    }

    private fun selectItemInAdapter(postYearViewData: PostYearViewData) {
        val yearPeriods = yearViewPeriodsLiveData.value as? PostYearViewState.YearPeriods ?: return
        // The result of markSelected is not kept, so it works on the existing items. copy() then
        // posts a new state object that holds the same list.
        yearPeriods.items.markSelected(postYearViewData.year)
        yearViewPeriodsLiveData.value = yearPeriods.copy()
    }

    /**
     * The show event is sent on ioContext and not awaited, so onStart goes on at once.
     */
    private fun sendShowScreenEvent() {
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendShowScreenEvent(screenData.name)
        }
    }
}
