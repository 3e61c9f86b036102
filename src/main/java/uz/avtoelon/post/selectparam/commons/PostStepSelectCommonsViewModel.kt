/*
 * Loads the parameter list for the commons step of posting an advert, keeps the user's selected
 * values and sends analytics for that step. onLoadParameters reads the saved advert's category on
 * the IO context, fetches that category's parameters and merges them with form elements. It then
 * publishes the result and moves the progress state from Loading to Done. Selected values go to
 * and from PostStepDependentHtmlValueRepository: the view saves its state, and
 * onUpdateAdvertPostParamsViewState republishes it.
 */
package uz.avtoelon.post.selectparam.commons

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.model.getOrThrow
import uz.avtoelon.analytics.domain.AnalyticsHeaderProvider
import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler
import uz.avtoelon.category.domain.CategoryRepository
import uz.avtoelon.post.domain.PostAdvertRepository
import uz.avtoelon.post.domain.PostStepDependentHtmlValueRepository
import uz.avtoelon.post.domain.model.ProgressState
import uz.avtoelon.post.domain.usecase.AdvertPostParamsUseCase
import uz.avtoelon.post.domain.usecase.MergePostFormElementsWithParamsUseCase
import uz.avtoelon.post.params.ParameterResult
import uz.avtoelon.post.params.analytics.NewAdvertParamsErrorFacade
import uz.avtoelon.post.params.analytics.PostAdvertClickNextAnalyticsModelBuilder
import uz.avtoelon.util.CoroutineViewModel

private val TAG = Logger.makeLogTag("PostStepSelectCommonsViewModel")

class PostStepSelectCommonsViewModel(
    private val advertPostParamsUseCase: AdvertPostParamsUseCase,
    private val mergePostFormElementsWithParamsUseCase: MergePostFormElementsWithParamsUseCase,
    private val postAdvertRepository: PostAdvertRepository,
    private val categoryRepository: CategoryRepository,
    private val postStepDependentHtmlValueRepository: PostStepDependentHtmlValueRepository,
    private val newAdvertParamsErrorFacade: NewAdvertParamsErrorFacade,
    private val crossPlatformAnalyticsHandler: CrossPlatformAnalyticsHandler,
    private val analyticsHeaderProvider: AnalyticsHeaderProvider,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    uiContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(uiContext) {

    // Set to Loading when a parameter load starts. Set to Done when the load succeeds and also
    // when it fails.
    private val _progressStateLiveData = MutableLiveData<ProgressState>()
    val progressStateLiveData: LiveData<ProgressState>
        get() = _progressStateLiveData

    private val _paramsLiveData: MutableLiveData<ParameterResult> = MutableLiveData()
    // A read triggers onLoadParameters only while no ParameterResult has been published yet.
    val paramsLiveData: LiveData<ParameterResult>
        get() {
            // Parameters are loaded lazily on first access
            if (_paramsLiveData.value == null) {
                onLoadParameters()
            }
            return _paramsLiveData
        }

    // Holds parameter values keyed by String. Only onUpdateAdvertPostParamsViewState gives it a
    // value.
    private val _selectedParamValuesLiveData = TorvilioMutableLiveData<Map<String, Any?>>()
    val selectedParamValuesLiveData: LiveData<Map<String, Any?>>
        get() = _selectedParamValuesLiveData

    // Any failure is logged and sets progress to Done; no params are published.
    fun onLoadParameters(): Job = launch(CoroutineExceptionHandler { _, throwable ->
        handleParametersLoadException(throwable)
    }) {
        _progressStateLiveData.value = ProgressState.Loading
        // Resolves the category on the IO context. A missing catId or a null category result makes
        // requireNotNull throw IllegalArgumentException, which goes to the exception handler
        // passed to launch.
        val category = withContext(ioContext) {
            val postData = postAdvertRepository.readPostAdvertData()
            val catId = requireNotNull(postData.catId) { "Category id can not be null" }
            requireNotNull(categoryRepository.getCategory(catId).result) {
                "Category can not be null"
            }
        }
        // Parameters are looked up by the id of the category resolved above. The merge after this
        // runs back on the UI context.
        val params = withContext(ioContext) {
            advertPostParamsUseCase.getHardcodedParamsCommonsPostStep(category.id)
        }
        val formElements = mergePostFormElementsWithParamsUseCase.getParametersWithFormElements(
            parameters = params,
            category = category
        )
        // Params are published before progress becomes Done, so an observer reacting to Done can
        // already read them.
        _paramsLiveData.value = ParameterResult(
            parameters = formElements,
            category = category
        )
        _progressStateLiveData.value = ProgressState.Done
    }

    // Only forwards the throwable for error reporting. It does not change any LiveData here.
    fun onNewAdvertPostParamsError(t: Throwable) {
        newAdvertParamsErrorFacade.sendNewAdvertParamsErrorEvent(t)
    }

    fun onUpdateAdvertPostParamsViewState() {
        val selectedMap = postStepDependentHtmlValueRepository.getSelectedCommonsParamValues()
            .getOrThrow()
        // An empty map is not published, so observers keep the last non-empty selection and are
        // not sent an empty one.
        if (selectedMap.isEmpty()) {
            return
        } else {
            _selectedParamValuesLiveData.value = selectedMap
        }
    }

    // Saves the view's current selections; onUpdateAdvertPostParamsViewState reads the commons
    // values back from the same repository.
    fun onSaveAdvertPostParamsViewState(state: Map<String, Any?>) {
        postStepDependentHtmlValueRepository.saveSelectedCommonsParamValues(state)
    }

    fun sendClickedNextStepEvent(resultMessage: String) {
        launch {
            // The model is built on the IO context because it reads saved advert data. The header
            // is added only when a category id exists; otherwise the event carries only the result
            // message.
            val model = withContext(ioContext) {
                val modelBuilder = PostAdvertClickNextAnalyticsModelBuilder()
                modelBuilder.setResultMessage(resultMessage)
                val catId = postAdvertRepository.readPostAdvertData().catId
                if (catId != null) {
                    modelBuilder.setHeader(analyticsHeaderProvider.getHeader(catId))
                }
                modelBuilder.build()
            }
            // Sent on the UI context after the model is built, under a fixed event name for step
            // two.
            crossPlatformAnalyticsHandler.sendEvent(
                eventName = "new_advert_click_step2",
                useCase = model
            )
        }
    }

    // Called from the load's exception handler. _paramsLiveData keeps whatever value it had, so
    // after a failed first load it stays null.
    private fun handleParametersLoadException(throwable: Throwable) {
        Logger.e(TAG, throwable.localizedMessage, throwable)
        _progressStateLiveData.value = ProgressState.Done
    }
}
