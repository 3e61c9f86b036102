/*
 * Loads the parameters of one post screen, shows them through LiveData, and saves the values the
 * user enters before moving forward or back. The use cases work on ioContext and report back
 * through the presenter callbacks this class implements. Each callback switches to a UI coroutine
 * before it writes LiveData. Analytics events go out alongside these steps and do not change what
 * the screen shows.
 */
package uz.avtoelon.postv3.presentation.screen.parameterspare

import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kz.albevo.archextension.TorvilioMutableLiveData
import uz.avtoelon.postv3.analytics.PostAdvertAnalyticsFacade
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.model.PostScreenProgress
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.model.parameter.SavedPostParameter
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.domain.usecase.parameters.GetParametersPresenter
import uz.avtoelon.postv3.domain.usecase.parameters.GetParametersUseCase
import uz.avtoelon.postv3.domain.usecase.screens.GoForwardPresenter
import uz.avtoelon.postv3.domain.usecase.screens.SaveAndGoForwardUseCase
import uz.avtoelon.postv3.domain.validation.model.PostParameterValidationError
import uz.avtoelon.postv3.presentation.mapper.PostParameterViewDataMapper
import uz.avtoelon.postv3.presentation.model.PostParametersState
import uz.avtoelon.postv3.presentation.model.PostRegularNavigation
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData
import uz.avtoelon.util.CoroutineViewModel

/**
 * The class passes itself as the presenter to both use cases, so their results come back through
 * the on... callbacks below and not as return values.
 */
class PostSpareParameterViewModel(
    uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    private val screenData: PostScreenData,
    private val getParametersUseCase: GetParametersUseCase,
    private val postParameterViewDataMapper: PostParameterViewDataMapper,
    private val saveAndGoForwardUseCase: SaveAndGoForwardUseCase,
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val postAdvertAnalyticsFacade: PostAdvertAnalyticsFacade
) : CoroutineViewModel(uiContext),
    PostSpareParamsContract.LiveDataProvider,
    PostSpareParamsContract.Controller,
    GetParametersPresenter,
    GoForwardPresenter {

    override val postParametersLiveData = TorvilioMutableLiveData<PostParametersState>()
    override val postNavigationLiveData = TorvilioMutableLiveData<PostRegularNavigation>()
    /**
     * Kept private and mutable so that only presenter callbacks can change it, while the view sees
     * it through the read-only property below.
     */
    private val validationErrorsLiveData = TorvilioMutableLiveData<List<PostParameterValidationError>>()

    override val postParametersValidationErrors: LiveData<List<PostParameterValidationError>> get() = validationErrorsLiveData

    override fun onStart() {
        sendShowScreenEvent()
        // Re-publish already loaded parameters instead of requesting them again
        val showContentState = postParametersLiveData.value as? PostParametersState.PostParameters
        // A null, Loading or Failed state, or an empty parameter list, falls through to a fresh
        // load, for example after a failed request.
        if (showContentState?.parameters?.isNotEmpty() == true) {
            // Wrapping the same list in a new state object makes the LiveData emit again for the
            // restarted view.
            postParametersLiveData.value = PostParametersState.PostParameters(showContentState.parameters)
        } else {
            loadParameters()
        }
    }

    override fun onNextButtonClick(parameters: List<PostParameter>) {
        launch(ioContext) {
            saveAndGoForwardUseCase.execute(parameters, screenData, this@PostSpareParameterViewModel)
            // This runs only after execute returns in the same IO coroutine, so the click event is
            // sent after the save and the forward callbacks.
            sendNextButtonClickEvent(parameters)
        }
    }

    override fun onRetryClick() = loadParameters()

    /**
     * Stores the entered values so they are not lost; this method itself does not navigate.
     */
    override fun onBackPressed(filledParameters: List<PostParameter>) {
        launch(ioContext) {
            val savedParameters = filledParameters.map { SavedPostParameter.create(it) }
            postCurrentAdvertRepository.setSavedValues(savedParameters)
            postAdvertAnalyticsFacade.sendClickBackEvent(screenData.name.value)
        }
    }

    override fun onBrandSelected(postParameterListItemViewData: PostParameterListItemViewData) {
        // Runs on the caller's thread with no coroutine and stores only the selected brand
        // parameter.
        postCurrentAdvertRepository.setSavedValues(listOf(SavedPostParameter.create(postParameterListItemViewData.postParameter)))
    }

    override fun onGetParametersSuccess(postParameters: List<PostParameter>) {
        // Mapping happens on the thread that calls this callback; only the LiveData write moves
        // into the UI-side launch.
        val postParametersViewData = postParameters.map { postParameterViewDataMapper.map(it) }
        launch {
            postParametersLiveData.value = PostParametersState.PostParameters(postParametersViewData)
        }
    }

    override fun onGetParametersFailed(error: Exception, isColdStart: Boolean) {
        launch {
            // Failed is set before PostClose, so observers see the failure state before the close
            // request.
            postParametersLiveData.value = PostParametersState.Failed
            postNavigationLiveData.value = PostRegularNavigation.PostClose
        }
        // Called directly on the callback's thread; a null error message is sent as an empty
        // string.
        postAdvertAnalyticsFacade.sendGetParametersFailedEvent(
            screenName = screenData.name.value,
            errorMessage = error.message.orEmpty(),
            isColdStart = isColdStart
        )
    }

    override fun onGetParametersProgress() {
        launch { postParametersLiveData.value = PostParametersState.Loading }
    }

    override fun onGoForward(nextScreen: PostScreenData, postScreenProgress: PostScreenProgress) {
        // uiContext is given explicitly here because GoForwardPresenter callbacks arrive from the
        // IO coroutine started in onNextButtonClick.
        launch(uiContext) {
            postNavigationLiveData.value = PostRegularNavigation.GoForward(nextScreen, postScreenProgress)
        }
    }

    override fun onPostFinish() {
        launch(uiContext) {
            postNavigationLiveData.value = PostRegularNavigation.PostFinish
        }
    }

    override fun onValidationError(errors: List<PostParameterValidationError>) {
        launch(uiContext) {
            validationErrorsLiveData.value = errors
        }
    }

    /**
     * Closing the screen and reporting the error run in separate coroutines, so the analytics call
     * cannot delay navigation.
     */
    override fun onGetScreensError(exception: Exception) {
        launch(uiContext) {
            postNavigationLiveData.value = PostRegularNavigation.PostClose
        }
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendGetScreensFailedEvent(
                screenName = screenData.name.value,
                errorMessage = exception.message.orEmpty()
            )
        }
    }

    private fun loadParameters() {
        // Progress, success and failure all come back through the GetParametersPresenter callbacks
        // above.
        launch(ioContext) { getParametersUseCase.execute(screenData, this@PostSpareParameterViewModel) }
    }

    private fun sendShowScreenEvent() {
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendShowScreenEvent(screenData.name)
        }
    }

    private fun sendNextButtonClickEvent(parameters: List<PostParameter>) {
        postAdvertAnalyticsFacade.sendNextButtonClickEvent(screenData.name, parameters)
    }
}
