/*
 * Drives one step of the advert-posting flow: it loads that screen's parameters, shows them,
 * enables or disables the next button and turns use-case results into navigation. loadParameters
 * runs GetParametersUseCase on ioContext with this object as presenter, and the result comes back
 * through onGetParametersProgress, onGetParametersSuccess or onGetParametersFailed, which post to
 * LiveData inside launch. The next button hands the filled parameters to SaveAndGoForwardUseCase,
 * which replies through the GoForwardPresenter callbacks (onGoForward, onPostFinish,
 * onValidationError, onGetScreensError). postParametersLiveData is the shared state: onStart reads
 * it to decide between redisplaying the current list and loading again.
 */
package uz.avtoelon.postv3.presentation.screen.parameterhideparams

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.sdk.api.models.ModelAutocomplete
import uz.avtoelon.postv3.analytics.PostAdvertAnalyticsFacade
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.model.PostScreenProgress
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.model.parameter.PostParameterType
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.domain.model.parameter.SavedPostParameter
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.domain.usecase.parameters.GetParametersPresenter
import uz.avtoelon.postv3.domain.usecase.parameters.GetParametersUseCase
import uz.avtoelon.postv3.domain.usecase.parameters.ValidateParameterUseCase
import uz.avtoelon.postv3.domain.usecase.screens.GoForwardPresenter
import uz.avtoelon.postv3.domain.usecase.screens.ModelAutocompleteInteractor
import uz.avtoelon.postv3.domain.usecase.screens.SaveAndGoForwardUseCase
import uz.avtoelon.postv3.domain.usecase.screens.ShouldShowNextButtonUseCase
import uz.avtoelon.postv3.domain.validation.model.PostParameterValidationError
import uz.avtoelon.postv3.presentation.mapper.PostParameterViewDataMapper
import uz.avtoelon.postv3.presentation.model.PostParametersState
import uz.avtoelon.postv3.presentation.model.PostRegularButtonType
import uz.avtoelon.postv3.presentation.model.PostRegularNavigation
import uz.avtoelon.postv3.presentation.model.PostRegularNavigation.GoForward
import uz.avtoelon.postv3.presentation.model.PostRegularNavigation.PostClose
import uz.avtoelon.postv3.presentation.model.PostRegularNavigation.PostFinish
import uz.avtoelon.postv3.presentation.screen.model.PostParameterViewData
import uz.avtoelon.postv3.presentation.screen.parameterhideparams.PostParameterHideParamsContract.Controller
import uz.avtoelon.postv3.presentation.screen.parameterhideparams.PostParameterHideParamsContract.LiveDataProvider
import uz.avtoelon.util.CoroutineViewModel

/**
 * The coroutine contexts are constructor parameters with Main and IO defaults, so callers can pass
 * other contexts to run the work elsewhere.
 */
internal class PostParameterHideParamsViewModel(
    uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    private val screenData: PostScreenData,
    private val getParametersUseCase: GetParametersUseCase,
    private val postParameterViewDataMapper: PostParameterViewDataMapper,
    private val validateParameterUseCase: ValidateParameterUseCase,
    private val saveAndGoForwardUseCase: SaveAndGoForwardUseCase,
    private val shouldShowNextButtonUseCase: ShouldShowNextButtonUseCase,
    private val modelAutocompleteInteractor: ModelAutocompleteInteractor,
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val postAdvertAnalyticsFacade: PostAdvertAnalyticsFacade
) : CoroutineViewModel(
    uiContext
),
    LiveDataProvider,
    Controller,
    GetParametersPresenter,
    GoForwardPresenter {

    /**
     * Holds the last screen state, and onStart reads it back. Only a non-empty PostParameters
     * value stops a reload.
     */
    override val postParametersLiveData: MutableLiveData<PostParametersState> =
        TorvilioMutableLiveData<PostParametersState>()
    override val postNavigationLiveData: MutableLiveData<PostRegularNavigation> =
        TorvilioMutableLiveData<PostRegularNavigation>()
    /**
     * Kept private and mutable, and exposed read-only through postParametersValidationErrors, so
     * only this class writes errors.
     */
    private val validationErrorsLiveData: MutableLiveData<List<PostParameterValidationError>> =
        TorvilioMutableLiveData<List<PostParameterValidationError>>()
    private val buttonTypeLiveData: MutableLiveData<PostRegularButtonType> =
        TorvilioMutableLiveData<PostRegularButtonType>()
    /**
     * Receives the parameter of type Chips that just changed. Other parameter types never reach
     * it.
     */
    override val expandNextViewLiveData: MutableLiveData<PostParameter> =
        TorvilioMutableLiveData<PostParameter>()



    override val postParametersValidationErrors: LiveData<List<PostParameterValidationError>> get() = validationErrorsLiveData

    override val postRegularButtonType: LiveData<PostRegularButtonType> get() = buttonTypeLiveData


    /**
     * The show-screen analytics event is sent on every start, including when the list is only
     * redisplayed.
     */
    override fun onStart() {
        sendShowScreenEvent()

        val parametersState = postParametersLiveData.value
        val postParameterViewDatas: List<PostParameterViewData>? =
            (parametersState as? PostParametersState.PostParameters)
                ?.parameters
                ?.takeIf { it.isNotEmpty() }

        // The list is null when the state is unset, Loading, Failed or an empty PostParameters,
        // and each of these triggers a fresh load. For example, a start after a Failed state loads
        // again.
        if (postParameterViewDatas == null) {
            loadParameters()
        } else {
            // Setting the same list again makes the current observers receive it once more. The
            // button state is then computed from the parameters the list wraps.
            postParametersLiveData.setValue(PostParametersState.PostParameters(postParameterViewDatas))
            val list = postParameterViewDatas.map { it.postParameter }
            handleButtonVisibility(list)
        }
    }

    override fun onNextButtonClick(parameters: List<PostParameter>) {
        // The save and the analytics event run in order in one IO coroutine, so the click event is
        // sent after execute returns, whichever presenter callback it triggered.
        launch(ioContext) {
            saveAndGoForwardUseCase.execute(parameters, screenData, this@PostParameterHideParamsViewModel)
            sendNextButtonClickEvent(parameters)
        }
    }

    override fun onParameterChanged(
        changedParameter: PostParameter,
        filledParameters: List<PostParameter>
    ) {
        // The chip expansion is posted before the button state is recomputed from the full filled
        // list, not just the changed parameter.
        handleIfChipParameter(changedParameter)
        handleButtonVisibility(filledParameters)
    }

    override fun onRetryClick() {
        loadParameters()
    }

    /**
     * Only saves the filled values to the repository as SavedPostParameter on IO. It posts no
     * navigation itself.
     */
    override fun onBackPressed(filledParameters: List<PostParameter>) {
        launch(ioContext) {
            postCurrentAdvertRepository.setSavedValues(filledParameters.map { SavedPostParameter.create(it) })
        }
    }

    override fun onGetParametersSuccess(postParameters: List<PostParameter>) {
        // Filtering comes before mapping, so the view data and the button check both use the same
        // reduced list.
        val notNullParameters = postParameters.removeNotEmpty()
        val parameters = notNullParameters.map { postParameterViewDataMapper.map(value = it) }
        launch {
            postParametersLiveData.value = PostParametersState.PostParameters(parameters)
            handleButtonVisibility(notNullParameters)
        }
    }

    override fun onGetParametersFailed(error: Exception, isColdStart: Boolean) {
        // Failed and PostClose are set in one coroutine, so observers receive them in that order.
        launch {
            postParametersLiveData.setValue(PostParametersState.Failed)
            postNavigationLiveData.setValue(PostClose)
        }

        // The analytics call runs directly on the calling thread, not in the coroutine. A null
        // error message is sent as an empty string.
        postAdvertAnalyticsFacade.sendGetParametersFailedEvent(
            screenData.name.value,
            error.message.orEmpty(),
            isColdStart
        )
    }

    override fun onGetParametersProgress() {
        launch {
            postParametersLiveData.setValue(PostParametersState.Loading)
        }
    }

    /**
     * The use case calls these presenter methods from its IO coroutine, so each one switches to
     * uiContext before writing LiveData.
     */
    override fun onGoForward(nextScreen: PostScreenData, postScreenProgress: PostScreenProgress) {
        launch(uiContext) {
            postNavigationLiveData.value = GoForward(nextScreen, postScreenProgress)
        }
    }

    override fun onPostFinish() {
        launch(uiContext) {
            postNavigationLiveData.value = PostFinish
        }
    }

    override fun onValidationError(errors: List<PostParameterValidationError>) {
        launch(uiContext) {
            validationErrorsLiveData.value = errors
        }
    }

    /**
     * Closing and analytics run in separate coroutines, so the IO reporting does not delay the
     * navigation event.
     */
    override fun onGetScreensError(exception: Exception) {
        launch(uiContext) {
            postNavigationLiveData.setValue(PostClose)
        }

        launch(ioContext) {
            postAdvertAnalyticsFacade.sendGetScreensFailedEvent(
                screenData.name.value,
                exception.message.orEmpty()
            )
        }
    }

    private fun loadParameters() {
        // The use case receives this view model as its presenter, so loading progress and results
        // arrive through the onGetParameters callbacks.
        launch(ioContext) {
            getParametersUseCase.execute(
                screenData = screenData,
                presenter = this@PostParameterHideParamsViewModel
            )
        }
    }

    private fun handleIfChipParameter(changedParameter: PostParameter) {
        if (changedParameter.type != PostParameterType.Chips) return

        expandNextViewLiveData.value = changedParameter
    }

    /**
     * Active when ShouldShowNextButtonUseCase accepts the list. Otherwise the button is Inactive
     * and carries the empty-field message from ValidateParameterUseCase for the same list.
     */
    private fun handleButtonVisibility(parameters: List<PostParameter>) {
        val isShould = shouldShowNextButtonUseCase.shouldShowButton(parameters)
        if (isShould) {
            buttonTypeLiveData.value = PostRegularButtonType.Active()
        } else {
            val errorMessage = validateParameterUseCase.getEmptyFieldErrorMessage(parameters)
            buttonTypeLiveData.value = PostRegularButtonType.Inactive(errorMessage)
        }
    }

    /**
     * Sent on ioContext, while sendNextButtonClickEvent below runs on whatever context calls it,
     * which here is the IO coroutine in onNextButtonClick.
     */
    private fun sendShowScreenEvent() {
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendShowScreenEvent(screenData.name)
        }
    }

    private fun sendNextButtonClickEvent(parameters: List<PostParameter>) {
        postAdvertAnalyticsFacade.sendNextButtonClickEvent(screenData.name, parameters)
    }

    /**
     * Returns the list unchanged when the interactor reports no model autocompletes. Otherwise it
     * keeps only the parameters that filterNotEmptyParam accepts, judged against the autocompletes
     * fetched once for the whole list.
     */
    private fun List<PostParameter>.removeNotEmpty(): List<PostParameter> {
        if (!modelAutocompleteInteractor.isModelAutocompletes()) return this

        val modelAutocompletes = modelAutocompleteInteractor.getModelAutocompletes()
        return filter { filterNotEmptyParam(it, modelAutocompletes) }
    }

    // Parameters covered by a model autocomplete are kept only while they are still empty
    private fun filterNotEmptyParam(
        postParameter: PostParameter,
        modelAutocompletes: List<ModelAutocomplete>
    ): Boolean {
        // "auto.fuel" is always kept, even when an autocomplete covers it and it is already
        // filled.
        if (postParameter.name == "auto.fuel") return true
        // The return inside forEach leaves the whole function, so the first autocomplete whose
        // parameterId matches decides. For example, a filled parameter matched by an autocomplete
        // gives false and is dropped, while the same parameter left Empty gives true.
        modelAutocompletes.forEach {
            if (it.parameterId == postParameter.name) {
                return postParameter.selectedValue == PostParameterValue.Empty
            }
        }
        return true
    }
}
