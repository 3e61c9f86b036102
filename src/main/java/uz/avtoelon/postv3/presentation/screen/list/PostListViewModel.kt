/*
 * Drives a single-choice list screen of the posting flow. It loads the screen's parameters, shows
 * the first list parameter as selectable items, saves the picked value and asks the forward use
 * case for the next screen. Use cases run on ioContext and report back through the presenter
 * callbacks this class implements. Each callback switches to uiContext before writing LiveData.
 * The list state written after loading is later read back to toggle selection, so clicks only
 * change selection once items have been shown.
 */
package uz.avtoelon.postv3.presentation.screen.list

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.archextension.TorvilioMutableLiveData
import uz.avtoelon.postv3.analytics.PostAdvertAnalyticsFacade
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.model.PostScreenProgress
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.model.parameter.PostParameterList
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.domain.usecase.parameters.CleanAutoParameterValuesUseCase
import uz.avtoelon.postv3.domain.usecase.parameters.GetParametersPresenter
import uz.avtoelon.postv3.domain.usecase.parameters.GetParametersUseCase
import uz.avtoelon.postv3.domain.usecase.parameters.SaveParametersValueUseCase
import uz.avtoelon.postv3.domain.usecase.screens.GoForwardPresenter
import uz.avtoelon.postv3.domain.usecase.screens.GoForwardUseCase
import uz.avtoelon.postv3.domain.usecase.screens.PositionInteractor
import uz.avtoelon.postv3.domain.usecase.screens.ShouldShowSkipButtonUseCase
import uz.avtoelon.postv3.domain.validation.model.PostParameterValidationError
import uz.avtoelon.postv3.hardcoded.PostScreen
import uz.avtoelon.postv3.presentation.mapper.PostParameterListItemViewDataMapper
import uz.avtoelon.postv3.presentation.model.PostRegularButtonState
import uz.avtoelon.postv3.presentation.model.PostRegularNavigation
import uz.avtoelon.postv3.presentation.screen.list.model.PostParametersListState
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData
import uz.avtoelon.util.CoroutineViewModel
import kotlin.coroutines.CoroutineContext

class PostListViewModel(
    private val screenData: PostScreenData,
    private val cleanAutoParameterValuesUseCase: CleanAutoParameterValuesUseCase,
    private val saveParametersValueUseCase: SaveParametersValueUseCase,
    private val getParametersUseCase: GetParametersUseCase,
    private val positionInteractor: PositionInteractor,
    private val shouldShowSkipButtonUseCase: ShouldShowSkipButtonUseCase,
    private val goForwardUseCase: GoForwardUseCase,
    private val postAdvertAnalyticsFacade: PostAdvertAnalyticsFacade,
    private val postParameterListItemViewDataMapper: PostParameterListItemViewDataMapper,
    uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO,
) : CoroutineViewModel(uiContext),
    PostListContract.LiveDataProvider,
    PostListContract.Controller,
    GoForwardPresenter,
    GetParametersPresenter {

    /**
     * Holds Loading, Failed or PostParameters; besides feeding the UI, it is the only place the
     * current items are kept, and selectItemInAdapter reads them back from it.
     */
    override val postParametersLiveData: MutableLiveData<PostParametersListState> = TorvilioMutableLiveData()
    override val postNavigationLiveData: MutableLiveData<PostRegularNavigation> = TorvilioMutableLiveData()
    override val postButtonStateLiveData: MutableLiveData<PostRegularButtonState> = TorvilioMutableLiveData()
    /**
     * Fired instead of PostFinish when the flow ends on one of the AUTO_CAR_SECOND_STAGE_SCREENS.
     */
    override val finishSecondStagePostLiveData: MutableLiveData<Unit> = TorvilioMutableLiveData()

    override fun onStart() {
        sendShowScreenEvent()
        loadParameters()
    }

    /**
     * Skipping clears every item's selection and the stored position, then goes forward without
     * saving any value for this parameter.
     */
    override fun onSkipButtonClick() {
        selectItemInAdapter()
        positionInteractor.clearPosition(screenData.name)
        launch(ioContext) { goForwardUseCase.execute(screenData.name.value, this@PostListViewModel) }
    }

    /**
     * Selection is shown and the value is set on the parameter on the calling thread, before the
     * IO block, so the saved value matches the clicked item.
     */
    override fun onItemClick(item: PostParameterListItemViewData) {
        selectItemInAdapter(item)
        item.postParameter.selectedValue = getParameterSelectedValue(item)
        launch(uiContext) {
            // Steps run in order on ioContext: stale auto values are cleaned, the new value is
            // saved, the position is marked selected and dependent positions are prefilled from
            // item.id, and goForward runs last, after all of that is stored.
            withContext(ioContext) {
                cleanAutoParameterValuesUseCase.execute(listOf(item.postParameter))
                saveParametersValueUseCase.execute(listOf(item.postParameter))
                positionInteractor.saveIsPositionSelected(screenData.name)
                positionInteractor.preFillDependedParametersPosition(screenData.name, item.id)
                goForwardUseCase.execute(screenData.name.value, this@PostListViewModel)
            }
        }
    }

    override fun onRetryClick() {
        loadParameters()
    }

    override fun onGetParametersSuccess(postParameters: List<PostParameter>) {
        // Only the first parameter is used, and only if it is a PostParameterList; otherwise
        // nothing is emitted and the state stays as it was, for example Loading.
        launch(uiContext) {
            (postParameters.firstOrNull() as? PostParameterList)?.let { parameterList ->
                val mappedParameterList = postParameterListItemViewDataMapper.map(parameterList)
                postParametersLiveData.value =
                    PostParametersListState.PostParameters(
                        listItems = mappedParameterList,
                        shouldAddItemOffset = false,
                    )
                // Skip button visibility is decided from the whole parameter list, not just the
                // mapped first entry.
                handleButtonVisibility(postParameters)
            }
        }
    }

    override fun onGetParametersFailed(error: Exception, isColdStart: Boolean) {
        launch(uiContext) {
            // Failed is set and the screen is then closed, so a load error does not leave the user
            // on this screen.
            postParametersLiveData.value = PostParametersListState.Failed
            postNavigationLiveData.value = PostRegularNavigation.PostClose
        }
        // Sent directly on the caller's thread, outside any coroutine; a null error message is
        // reported as an empty string.
        postAdvertAnalyticsFacade.sendGetParametersFailedEvent(
            screenName = screenData.name.value,
            errorMessage = error.message ?: "",
            isColdStart = isColdStart,
        )
    }

    override fun onGetParametersProgress() {
        launch(uiContext) { postParametersLiveData.value = (PostParametersListState.Loading) }
    }

    override fun onGoForward(nextScreen: PostScreenData, postScreenProgress: PostScreenProgress) {
        launch(uiContext) { postNavigationLiveData.value = PostRegularNavigation.GoForward(nextScreen, postScreenProgress) }
    }

    override fun onPostFinish() {
        launch(uiContext) {
            if (shouldFinishSecondStagePostLiveData()) {
                finishSecondStagePostLiveData.value = Unit
            } else {
                postNavigationLiveData.value = PostRegularNavigation.PostFinish
            }
        }
    }

    override fun onGetScreensError(exception: Exception) {
        launch(uiContext) { postNavigationLiveData.value = PostRegularNavigation.PostClose }
        // Navigation and analytics are separate coroutines, so closing the screen does not wait
        // for the event to be sent.
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendGetScreensFailedEvent(
                screenName = screenData.name.value,
                errorMessage = exception.message ?: "",
            )
        }
    }

    override fun onValidationError(errors: List<PostParameterValidationError>) {
    }

    private fun loadParameters() {
        launch(ioContext) { getParametersUseCase.execute(screenData, this@PostListViewModel) }
    }

    /**
     * Returns early when no list has been shown yet. Every item is deselected and then only the
     * given item is selected, so with null (the skip case) nothing stays selected.
     */
    private fun selectItemInAdapter(
        item: PostParameterListItemViewData? = null,
    ) {
        val listState = postParametersLiveData.value as? PostParametersListState.PostParameters ?: return
        listState.listItems.forEach { it.isSelected = false }
        item?.isSelected = true
        // Items are mutated in place; copy() gives a new state object holding those same items, so
        // observers receive a fresh value.
        postParametersLiveData.value = listState.copy()
    }

    private fun handleButtonVisibility(parameters: List<PostParameter>) {
        val shouldShowButton = shouldShowSkipButtonUseCase.shouldShowButton(parameters)
        if (shouldShowButton) {
            postButtonStateLiveData.value = PostRegularButtonState.Visible
        } else {
            postButtonStateLiveData.value = PostRegularButtonState.Gone
        }
    }

    private fun sendShowScreenEvent() = launch(ioContext) {
        postAdvertAnalyticsFacade.sendShowScreenEvent(screenData.name)
    }

    /**
     * For the volume parameter the item's key is saved as a string, so an item with key "1.6" and
     * id 7 saves StringValue("1.6"); every other parameter saves IntValue(7).
     */
    private fun getParameterSelectedValue(item: PostParameterListItemViewData): PostParameterValue =
        if (item.postParameter.name == "auto.car.volume") {
            PostParameterValue.StringValue(item.key)
        } else {
            PostParameterValue.IntValue(item.id)
        }

    private fun shouldFinishSecondStagePostLiveData(): Boolean {
        // For example, on AutoCarVolume the flow end emits finishSecondStagePostLiveData, while on
        // a screen outside this list it navigates with PostFinish.
        return AUTO_CAR_SECOND_STAGE_SCREENS.contains(screenData.name)
    }

    /**
     * Declared after its use but set up during construction, before any callback can call
     * shouldFinishSecondStagePostLiveData.
     */
    private val AUTO_CAR_SECOND_STAGE_SCREENS = listOf(
        PostScreen.AutoCarBody,
        PostScreen.AutoCarVolume,
        PostScreen.AutoCarTransm,
        PostScreen.AutoCarDwheel,
    )
}
