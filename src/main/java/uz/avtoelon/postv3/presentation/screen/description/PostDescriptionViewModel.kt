/*
 * Runs the description step of the advert-posting flow. It loads the screen's parameters,
 * publishes them, navigation, validation errors and expand requests as LiveData, and stores the
 * user's input when they go forward or back. Controller calls from the view start use cases on the
 * IO context. The use cases report back through the GetParametersPresenter and GoForwardPresenter
 * callbacks, which switch to the UI context before they write LiveData. Analytics events go out on
 * the IO context next to each step, and the parameters LiveData also serves as the cache that a
 * later onStart reuses.
 */
package uz.avtoelon.postv3.presentation.screen.description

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
import uz.avtoelon.postv3.domain.model.parameter.PostParameterType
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
import uz.avtoelon.util.CoroutineViewModel

/**
 * uiContext goes to CoroutineViewModel, so a plain launch runs on it; ioContext is used for use
 * cases, the repository and most analytics. Both can be replaced, for example in tests.
 */
class PostDescriptionViewModel(
  private val screenData: PostScreenData,
  private val getParametersUseCase: GetParametersUseCase,
  private val saveAndGoForwardUseCase: SaveAndGoForwardUseCase,
  private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
  private val postParameterViewDataMapper: PostParameterViewDataMapper,
  private val postAdvertAnalyticsFacade: PostAdvertAnalyticsFacade,
  uiContext: CoroutineContext = Dispatchers.Main,
  private val ioContext: CoroutineContext = Dispatchers.IO,
) : CoroutineViewModel(uiContext), PostDescriptionContract.LiveDataProvider, PostDescriptionContract.Controller,
  GetParametersPresenter, GoForwardPresenter {

  /**
   * Only this class writes the mutable backing fields; the overridden properties below expose them
   * as read-only LiveData.
   */
  private val _postParametersLiveData: MutableLiveData<PostParametersState> = TorvilioMutableLiveData()

  private val _postNavigationLiveData: MutableLiveData<PostRegularNavigation> = TorvilioMutableLiveData()

  private val validationErrorsLiveData: MutableLiveData<List<PostParameterValidationError>> = TorvilioMutableLiveData()

  private val _expandNextViewLiveData: MutableLiveData<PostParameter> = TorvilioMutableLiveData()

  override val postParametersLiveData: LiveData<PostParametersState>
    get() = _postParametersLiveData

  override val postNavigationLiveData: LiveData<PostRegularNavigation>
    get() = _postNavigationLiveData

  override val expandNextViewLiveData: LiveData<PostParameter>
    get() = _expandNextViewLiveData

  override val postParametersValidationErrors: LiveData<List<PostParameterValidationError>>
    get() = validationErrorsLiveData

  override fun onStart() {
    sendShowScreenEvent()
    // The safe cast gives null for the Loading and Failed states, so only a successfully loaded
    // list is reused.
    val savedParameters = (_postParametersLiveData.value as? PostParametersState.PostParameters)?.parameters
    if (!savedParameters.isNullOrEmpty()) {
      // Setting the value again, wrapped in a new PostParameters, lets an observer attached after
      // a restart redraw without a second network load.
      _postParametersLiveData.value = PostParametersState.PostParameters(savedParameters)
      sendViewedBlueNextButtonEvent()
    } else {
      loadParameters()
    }
  }

  override fun onNextButtonClick(parameters: List<PostParameter>) {
    launch(ioContext) {
      // Passing this as the GoForwardPresenter means the result returns through onGoForward,
      // onPostFinish, onValidationError or onGetScreensError.
      saveAndGoForwardUseCase.execute(parameters, screenData, this@PostDescriptionViewModel)
      // This runs only after execute returns normally, so the click event follows the save
      // attempt.
      sendNextButtonClickEvent(parameters)
    }
  }

  override fun onParameterChanged(changedParameter: PostParameter, filledParameters: List<PostParameter>) {
    handleIfChipParameter(changedParameter)
  }

  override fun onRetryClick() {
    loadParameters()
  }

  override fun onBackPressed(filledParameters: List<PostParameter>) {
    launch(ioContext) {
      // The filled values are stored as SavedPostParameter without waiting, so leaving the screen
      // backwards keeps the input.
      postCurrentAdvertRepository.setSavedValues(filledParameters.map { SavedPostParameter.create(it) })
    }
  }

  override fun onInputTextChange(text: String) {
    sendInputStartedEvent(text)
  }

  override fun onGetParametersSuccess(postParameters: List<PostParameter>) {
    // Mapping runs on the thread that called back; only the LiveData write is moved onto the UI
    // context.
    val viewParameters = postParameters.map { parameter -> postParameterViewDataMapper.map(parameter) }
    launch {
      _postParametersLiveData.value = PostParametersState.PostParameters(viewParameters)
      sendViewedBlueNextButtonEvent()
    }
  }

  override fun onGetParametersFailed(error: Exception, isColdStart: Boolean) {
    // A load failure does two things: it marks the state Failed and it closes the whole posting
    // flow.
    launch {
      _postParametersLiveData.value = PostParametersState.Failed
      _postNavigationLiveData.value = PostRegularNavigation.PostClose
    }
    // The event is sent on the calling thread, and a null error message is sent as an empty
    // string.
    postAdvertAnalyticsFacade.sendGetParametersFailedEvent(screenData.name.value, error.message.orEmpty(), isColdStart)
  }

  override fun onGetParametersProgress() {
    launch {
      _postParametersLiveData.value = PostParametersState.Loading
    }
  }

  override fun onGoForward(nextScreen: PostScreenData, postScreenProgress: PostScreenProgress) {
    // This names uiContext explicitly, but it uses the same context a plain launch would, because
    // use cases may call back from the IO context.
    launch(uiContext) {
      _postNavigationLiveData.value = PostRegularNavigation.GoForward(nextScreen, postScreenProgress)
    }
  }

  override fun onPostFinish() {
    launch(uiContext) {
      _postNavigationLiveData.value = PostRegularNavigation.PostFinish
    }
  }

  override fun onValidationError(errors: List<PostParameterValidationError>) {
    launch(uiContext) {
      validationErrorsLiveData.value = errors
    }
  }

  override fun onGetScreensError(exception: Exception) {
    // Closing the flow and reporting analytics are independent coroutines, so neither waits for
    // the other.
    launch(uiContext) {
      _postNavigationLiveData.value = PostRegularNavigation.PostClose
    }
    launch(ioContext) {
      postAdvertAnalyticsFacade.sendGetScreensFailedEvent(screenData.name.value, exception.message.orEmpty())
    }
  }

  private fun loadParameters() {
    // Progress, success and failure come back through the GetParametersPresenter callbacks above.
    launch(ioContext) {
      getParametersUseCase.execute(screenData, this@PostDescriptionViewModel)
    }
  }

  // Chip selections open the next parameter view.
  private fun handleIfChipParameter(changedParameter: PostParameter) {
    // Only Chips parameters ask the view to expand the next parameter; changes of every other type
    // do nothing here.
    if (changedParameter.type != PostParameterType.Chips) return
    _expandNextViewLiveData.value = changedParameter
  }

  private fun sendShowScreenEvent() {
    launch(ioContext) {
      postAdvertAnalyticsFacade.sendShowScreenEvent(screenData.name)
    }
  }

  private fun sendViewedBlueNextButtonEvent() {
    launch(ioContext) {
      postAdvertAnalyticsFacade.sendViewedDescriptionBlueButtonEvent()
    }
  }

  private fun sendNextButtonClickEvent(parameters: List<PostParameter>) {
    launch(ioContext) {
      postAdvertAnalyticsFacade.sendNextButtonClickEvent(screenData.name, parameters)
    }
  }

  private fun sendInputStartedEvent(text: String) {
    launch(ioContext) {
      postAdvertAnalyticsFacade.sendInputStartedEvent(text, screenData.name)
    }
  }
}
