/*
 * Drives one regular step of the advert-posting flow, shown for the screen in screenData.
 * Parameters are loaded through GetParametersUseCase, which reports back through the
 * GetParametersPresenter callbacks. Those callbacks fill the LiveData that the view observes:
 * parameter state, validation errors, next-button type and navigation. A next-button click runs
 * SaveAndGoForwardUseCase on ioContext, which answers through the GoForwardPresenter callbacks.
 * Those callbacks post navigation or validation errors on uiContext. Back presses store the filled
 * values in PostCurrentAdvertRepository, and most user events also send an analytics event through
 * PostAdvertAnalyticsFacade.
 */
package uz.avtoelon.postv3.presentation.screen.regular

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.fetcher.Fetcher
import kz.albevo.sdk.util.model.getOrNull
import uz.avtoelon.postv3.analytics.PostAdvertAnalyticsFacade
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.model.PostScreenProgress
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.model.parameter.PostParameterType
import uz.avtoelon.postv3.domain.model.parameter.SavedPostParameter
import uz.avtoelon.postv3.domain.model.parameter.isNullOrEmpty
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.domain.usecase.parameters.GetParametersPresenter
import uz.avtoelon.postv3.domain.usecase.parameters.GetParametersUseCase
import uz.avtoelon.postv3.domain.usecase.parameters.ValidateParameterUseCase
import uz.avtoelon.postv3.domain.usecase.screens.GoForwardPresenter
import uz.avtoelon.postv3.domain.usecase.screens.SaveAndGoForwardUseCase
import uz.avtoelon.postv3.domain.usecase.screens.ShouldShowNextButtonUseCase
import uz.avtoelon.postv3.domain.validation.model.PostParameterValidationError
import uz.avtoelon.postv3.hardcoded.PostScreen
import uz.avtoelon.postv3.presentation.mapper.PostParameterViewDataMapper
import uz.avtoelon.postv3.presentation.model.PostParametersState
import uz.avtoelon.postv3.presentation.model.PostRegularButtonType
import uz.avtoelon.postv3.presentation.model.PostRegularNavigation
import uz.avtoelon.util.CoroutineViewModel

class PostRegularViewModel(
    uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    private val screenData: PostScreenData,
    private val getParametersUseCase: GetParametersUseCase,
    private val postParameterViewDataMapper: PostParameterViewDataMapper,
    private val validateParameterUseCase: ValidateParameterUseCase,
    private val saveAndGoForwardUseCase: SaveAndGoForwardUseCase,
    private val shouldShowNextButtonUseCase: ShouldShowNextButtonUseCase,
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val postAdvertAnalyticsFacade: PostAdvertAnalyticsFacade,
    private val fetcher: Fetcher
) : CoroutineViewModel(uiContext),
    PostRegularContract.LiveDataProvider,
    PostRegularContract.Controller,
    GetParametersPresenter,
    GoForwardPresenter {

    /**
     * onStart reads the current value of this LiveData to decide whether to reuse the loaded
     * parameters or fetch them again, so the parameters last as long as this ViewModel does.
     */
    override val postParametersLiveData: MutableLiveData<PostParametersState> =
        TorvilioMutableLiveData<PostParametersState>()
    override val postNavigationLiveData: MutableLiveData<PostRegularNavigation> =
        TorvilioMutableLiveData<PostRegularNavigation>()
    private val validationErrorsLiveData: MutableLiveData<List<PostParameterValidationError>> =
        TorvilioMutableLiveData<List<PostParameterValidationError>>()
    private val buttonTypeLiveData: MutableLiveData<PostRegularButtonType> =
        TorvilioMutableLiveData<PostRegularButtonType>()
    /**
     * Emits the parameter that just changed, but only when it is of type Chips.
     */
    override val expandNextViewLiveData: MutableLiveData<PostParameter> =
        TorvilioMutableLiveData<PostParameter>()



    /**
     * Exposes the private mutable holder read-only, so only this ViewModel writes validation
     * errors.
     */
    override val postParametersValidationErrors: LiveData<List<PostParameterValidationError>> get() = validationErrorsLiveData

    override val postRegularButtonType: LiveData<PostRegularButtonType> get() = buttonTypeLiveData



    /**
     * The show-screen event is sent on every start. Only a non-empty PostParameters state is
     * reused. Loading, Failed, no value at all or an empty list each trigger a new load.
     */
    override fun onStart() {
        sendShowScreenEvent()
        val savedParameters = (postParametersLiveData.value as? PostParametersState.PostParameters)
            ?.parameters
        if (savedParameters != null && savedParameters.isNotEmpty()) {
            // already loaded parameters
            postParametersLiveData.value = PostParametersState.PostParameters(savedParameters)
            validateNonRequiredParameters(savedParameters.map { it.postParameter })
            handleButtonVisibility(savedParameters.map { it.postParameter })
        } else {
            loadParameters()
        }
    }

    override fun onNextButtonClick(parameters: List<PostParameter>) {
        // Runs on ioContext. The click analytics event is sent only after execute returns
        // normally, which happens after the use case has called the presenter callbacks below.
        launch(ioContext) {
            saveAndGoForwardUseCase.execute(
                parameters,
                screenData,
                this@PostRegularViewModel
            )
            sendNextButtonClickEvent(parameters)
        }
    }

    override fun onParameterChanged(
        changedParameter: PostParameter,
        filledParameters: List<PostParameter>
    ) {
        // Button state is recomputed from the whole filled list, not just from the changed
        // parameter.
        handleIfChipParameter(changedParameter)
        handleButtonVisibility(filledParameters)
    }

    override fun onRetryClick() {
        loadParameters()
    }

    override fun onBackPressed(filledParameters: List<PostParameter>) {
        launch(ioContext) {
            // Each filled parameter is converted with SavedPostParameter.create and written on
            // ioContext, so values entered on this step are stored when the user leaves it
            // backwards.
            postCurrentAdvertRepository.setSavedValues(filledParameters.map {
                SavedPostParameter.create(it)
            })
        }
    }

    override fun onInputTextChanged(text: String) {
        sendInputStartedEvent(text)
    }

    override fun onGetParametersSuccess(postParameters: List<PostParameter>) {
        // Mapping to view data runs on the caller's thread (ioContext when reached through
        // loadParameters). Only the LiveData writes are launched in this ViewModel's own context.
        val postParameterViewDataList =
            postParameters.map { postParameterViewDataMapper.map(it) }
        launch {
            postParametersLiveData.value =
                PostParametersState.PostParameters(postParameterViewDataList)
            // Validation and button state use the domain parameters, not the mapped view data.
            validateNonRequiredParameters(postParameters)
            handleButtonVisibility(postParameters)
        }
    }

    override fun onGetParametersFailed(error: Exception, isColdStart: Boolean) {
        // A failed load both marks the state Failed and closes the posting flow.
        launch {
            postParametersLiveData.value = PostParametersState.Failed
            postNavigationLiveData.value = PostRegularNavigation.PostClose
        }
        // Sent directly on the calling thread, outside the launched coroutine. A null error
        // message is reported as an empty string.
        postAdvertAnalyticsFacade.sendGetParametersFailedEvent(
            screenData.name.value,
            error.message.orEmpty(),
            isColdStart
        )
    }

    override fun onGetParametersProgress() {
        launch {
            postParametersLiveData.value = PostParametersState.Loading
        }
    }

    override fun onGoForward(nextScreen: PostScreenData, postScreenProgress: PostScreenProgress) {
        // Called from the use case running on ioContext, so the navigation value is set on
        // uiContext.
        launch(uiContext) {
            postNavigationLiveData.value = PostRegularNavigation.GoForward(
                nextScreen,
                postScreenProgress
            )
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

    override fun onGetScreensError(exception: Exception) {
        // Closing the flow and sending analytics run in separate coroutines, so neither waits for
        // the other.
        launch(uiContext) { postNavigationLiveData.value = PostRegularNavigation.PostClose }

        launch(ioContext) {
            postAdvertAnalyticsFacade.sendGetScreensFailedEvent(
                screenData.name.value,
                exception.message.orEmpty()
            )
        }
    }

    /**
     * The use case reports progress, success or failure back to this ViewModel through the
     * GetParametersPresenter callbacks.
     */
    private fun loadParameters() {
        launch(ioContext) {
            getParametersUseCase.execute(screenData, this@PostRegularViewModel)
        }
    }

    private fun handleIfChipParameter(changedParameter: PostParameter) {
        if (changedParameter.type != PostParameterType.Chips) {
            return
        }
        expandNextViewLiveData.value = changedParameter
    }

    private fun validateNonRequiredParameters(parameterList: List<PostParameter>) {
        // Only optional parameters that already have a value are checked. An optional field left
        // empty is skipped, and required fields are handled by the button logic instead.
        val nonRequiredParameters = parameterList.filter {
            !it.isRequired && !it.selectedValue.isNullOrEmpty()
        }

        val nonRequiredErrors = validateParameterUseCase.getValidationErrors(
            nonRequiredParameters
        )

        // Errors are published only when some exist, so an empty result leaves the previously
        // shown errors in place.
        if (nonRequiredErrors.isNotEmpty()) {
            validationErrorsLiveData.value = nonRequiredErrors
        }
    }

    private fun handleButtonVisibility(parameters: List<PostParameter>) {
        // When the button is visible, Active records whether it is raised. Otherwise Inactive
        // carries the empty-field message built from the same parameter list.
        val isButtonVisible = shouldShowNextButtonUseCase.shouldShowButton(parameters)
        if (isButtonVisible) {
            buttonTypeLiveData.value = PostRegularButtonType.Active(
                isNextButtonUpped()
            )
        } else {
            val inactiveErrorMessage = validateParameterUseCase.getEmptyFieldErrorMessage(parameters)
            buttonTypeLiveData.value = PostRegularButtonType.Inactive(inactiveErrorMessage)
        }
    }

    private fun sendShowScreenEvent() {
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendShowScreenEvent(screenData.name)
        }
    }

    /**
     * No launch here, because its only caller already runs inside an ioContext coroutine.
     */
    private fun sendNextButtonClickEvent(parameters: List<PostParameter>) {
        postAdvertAnalyticsFacade.sendNextButtonClickEvent(screenData.name, parameters)
    }

    private fun sendInputStartedEvent(text: String) {
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendInputStartedEvent(text, screenData.name)
        }
    }

    /**
     * True only for category 2 on the AutoCarRun screen. Because getCategoryId falls back to 2, an
     * advert without a category on AutoCarRun also gets the raised button, while category 5 on
     * AutoCarRun does not.
     */
    private fun isNextButtonUpped(): Boolean = getCategoryId() == 2L &&
            screenData.name == PostScreen.AutoCarRun

    // Falls back to category 2 when the current advert has no category
    private fun getCategoryId(): Long {
        return postCurrentAdvertRepository.getCategoryId().getOrNull() ?: 2L
    }
}
