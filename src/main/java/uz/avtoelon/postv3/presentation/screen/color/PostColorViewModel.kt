/*
 * Runs one step of a multi-step posting flow, where the user picks a single value from a parameter
 * list or skips the step. onStart sends a show-screen analytics event and loads parameters through
 * GetParametersUseCase, which reports back through the GetParametersPresenter callbacks. Those
 * callbacks switch to uiContext to publish list state, navigation or a finish signal into the
 * three LiveData fields. Picking an item marks it in the current list, stores the value, saves
 * position data and then asks GoForwardUseCase for the next screen, which answers through the
 * GoForwardPresenter callbacks.
 */
package uz.avtoelon.postv3.presentation.screen.color

import androidx.lifecycle.MutableLiveData
import kotlin.coroutines.CoroutineContext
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
import uz.avtoelon.postv3.domain.validation.model.PostParameterValidationError
import uz.avtoelon.postv3.presentation.mapper.PostParameterListItemViewDataMapper
import uz.avtoelon.postv3.presentation.model.PostRegularNavigation
import uz.avtoelon.postv3.presentation.screen.list.model.PostParametersListState
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData
import uz.avtoelon.util.CoroutineViewModel

/**
 * uiContext and ioContext default to Dispatchers.Main and Dispatchers.IO, but the caller of the
 * constructor can replace them to control where each coroutine hop runs.
 */
class PostColorViewModel(
    private val screenData: PostScreenData,
    private val cleanAutoParameterValuesUseCase: CleanAutoParameterValuesUseCase,
    private val saveParametersValueUseCase: SaveParametersValueUseCase,
    private val getParametersUseCase: GetParametersUseCase,
    private val positionInteractor: PositionInteractor,
    private val goForwardUseCase: GoForwardUseCase,
    private val postAdvertAnalyticsFacade: PostAdvertAnalyticsFacade,
    private val postParameterListItemViewDataMapper: PostParameterListItemViewDataMapper,
    uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO,
) : CoroutineViewModel(uiContext),
    PostColorContract.LiveDataProvider,
    PostColorContract.Controller,
    GoForwardPresenter,
    GetParametersPresenter {
    /**
     * Live data.
     */
    override val postParametersLiveData: MutableLiveData<PostParametersListState> = TorvilioMutableLiveData()
    /**
     * Carries both forward navigation and PostClose, which is emitted when parameters or screens
     * fail to load.
     */
    override val postNavigationLiveData: MutableLiveData<PostRegularNavigation> = TorvilioMutableLiveData()
    /**
     * Emits Unit only from onPostFinish, when GoForwardUseCase reports that there is no next
     * screen to show.
     */
    override val finishSecondStagePostLiveData: MutableLiveData<Unit> = TorvilioMutableLiveData()

    /**
     * Lifecycle related methods.
     */
    override fun onStart() {
        // The analytics event and the parameter load are launched as separate ioContext
        // coroutines, so they may finish in any order.
        sendShowScreenEvent()
        // onRetryClick reuses the same path, so a retry gets the same Loading, success and failure
        // callbacks.
        loadParameters()
    }

    /**
     * Controller events listeners.
     */
    override fun onItemClick(item: PostParameterListItemViewData) {
        // The selection is marked before any IO work starts, so the tap shows at once. If the list
        // state is not PostParameters, nothing is marked.
        selectItemInAdapter(item)
        // The value is set on the shared parameter object before the IO steps, so cleaning and
        // saving see the new id. For example, item.id 5 becomes IntValue(5).
        item.postParameter.selectedValue = PostParameterValue.IntValue(item.id)
        launch(uiContext) {
            // All five steps run in order inside one IO block. Auto values are cleaned before the
            // save, and dependent positions are prefilled after the selected position is saved.
            // GoForwardUseCase runs only after every save has returned.
            withContext(ioContext) {
                // Cleaning auto values of the parameter.
                cleanAutoParameterValuesUseCase.execute(listOf(item.postParameter))
                // Saving parameter with new value.
                saveParametersValueUseCase.execute(listOf(item.postParameter))
                // Saving selected position.
                positionInteractor.saveIsPositionSelected(screenData.name)
                // Prefilling positions of the depended parameters for the selected item.
                positionInteractor.preFillDependedParametersPosition(screenData.name, item.id)
                // Go to the next screen.
                goForwardUseCase.execute(screenData.name.value, this@PostColorViewModel)
            }
        }
    }

    override fun onSkipButtonClick() {
        // Called with no argument, so every item ends up deselected.
        selectItemInAdapter()
        // The position is cleared on the calling thread before the forward request is launched.
        positionInteractor.clearPosition(screenData.name)
        launch(ioContext) {
            goForwardUseCase.execute(screenData.name.value, this@PostColorViewModel)
        }
    }

    override fun onRetryClick() {
        loadParameters()
    }

    /**
     * CallBacks for responses.
     */
    override fun onGetParametersSuccess(postParameters: List<PostParameter>) {
        // Only the first parameter is used, and only when it is a PostParameterList. An empty list
        // or a different type posts nothing and leaves the previous state, such as Loading, in
        // place.
        launch(uiContext) {
            (postParameters.firstOrNull() as? PostParameterList)?.let { postParameterList ->
                val result = postParameterListItemViewDataMapper.map(postParameterList)
                postParametersLiveData.value =
                    PostParametersListState.PostParameters(result, false)
            }
        }
    }

    override fun onGetParametersFailed(error: Exception, isColdStart: Boolean) {
        launch(uiContext) {
            // A failure both marks the list as Failed and closes the flow.
            postParametersLiveData.value = PostParametersListState.Failed
            postNavigationLiveData.value = PostRegularNavigation.PostClose
        }
        // Unlike onGetScreensError, this analytics call runs on the caller's thread and not inside
        // a coroutine. A null error message is sent as an empty string.
        postAdvertAnalyticsFacade.sendGetParametersFailedEvent(
            screenData.name.value,
            error.message.orEmpty(),
            isColdStart
        )
    }

    override fun onGoForward(nextScreen: PostScreenData, postScreenProgress: PostScreenProgress) {
        launch(uiContext) {
            postNavigationLiveData.value =
                PostRegularNavigation.GoForward(nextScreen, postScreenProgress)
        }
    }

    override fun onPostFinish() {
        launch(uiContext) {
            finishSecondStagePostLiveData.value = Unit
        }
    }

    override fun onGetParametersProgress() {
        launch(uiContext) {
            postParametersLiveData.value = PostParametersListState.Loading
        }
    }

    override fun onGetScreensError(exception: Exception) {
        launch(uiContext) {
            postNavigationLiveData.value = PostRegularNavigation.PostClose
        }
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendGetScreensFailedEvent(
                screenData.name.value,
                exception.message.orEmpty()
            )
        }
    }

    /**
     * Validation errors are ignored on this screen.
     */
    override fun onValidationError(errors: List<PostParameterValidationError>) = Unit

    /**
     * Methods.
     */
    private fun selectItemInAdapter(sectionItem: PostParameterListItemViewData? = null) {
        (postParametersLiveData.value as? PostParametersListState.PostParameters)?.let {
            // isSelected is changed in place on the existing item objects, so afterwards at most
            // the passed item is selected.
            it.listItems.forEach { item -> item.isSelected = false }
            sectionItem?.isSelected = true
            // A new state instance from copy() is posted so observers receive a fresh value, while
            // the item objects inside are the same ones mutated above.
            postParametersLiveData.value = it.copy()
        }
    }

    private fun sendShowScreenEvent() {
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendShowScreenEvent(screenData.name)
        }
    }

    private fun loadParameters() {
        launch(ioContext) {
            // The view model passes itself as the presenter, so results return through
            // onGetParametersProgress, onGetParametersSuccess or onGetParametersFailed.
            getParametersUseCase.execute(screenData, this@PostColorViewModel)
        }
    }

}
