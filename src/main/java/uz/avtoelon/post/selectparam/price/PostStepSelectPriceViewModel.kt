/*
 * Loads the price-step parameter form for the advert's saved category and exposes it to the UI
 * through LiveData, along with a progress state and restored user selections. Reading the params
 * LiveData starts the load when nothing has been published yet. The load reads the advert data and
 * category on ioContext, fetches hidden params and, for one category, rent-term parameters, then
 * merges them into form elements. Progress is set to Loading before this work, and to Done after
 * the result is published or after any failure. Selected values are saved to and restored from a
 * repository. A click-next analytics event is built on ioContext and then sent.
 */
package uz.avtoelon.post.selectparam.price

import kz.albevo.sdk.util.Logger
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.sdk.api.models.Parameter
import kz.albevo.sdk.util.Mapper
import kz.albevo.sdk.util.model.getOrThrow
import uz.avtoelon.analytics.domain.AnalyticsHeaderProvider
import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler
import uz.avtoelon.category.domain.CategoryRepository
import uz.avtoelon.post.domain.PostAdvertRepository
import uz.avtoelon.post.domain.PostStepDependentHtmlValueRepository
import uz.avtoelon.post.domain.model.ProgressState
import uz.avtoelon.post.domain.model.RentTermsDependentParameters
import uz.avtoelon.post.domain.usecase.AdvertPostParamsUseCase
import uz.avtoelon.post.domain.usecase.MergePostFormElementsWithParamsUseCase
import uz.avtoelon.post.params.ParameterResult
import uz.avtoelon.post.params.analytics.NewAdvertParamsErrorFacade
import uz.avtoelon.post.params.analytics.PostAdvertClickNextAnalyticsModelBuilder
import uz.avtoelon.util.CoroutineViewModel

private val TAG: String = Logger.makeLogTag("PostStepSelectPriceViewModel")

class PostStepSelectPriceViewModel(
    private val advertPostParamsUseCase: AdvertPostParamsUseCase,
    private val mergePostFormElementsWithParamsUseCase: MergePostFormElementsWithParamsUseCase,
    private val postAdvertRepository: PostAdvertRepository,
    private val categoryRepository: CategoryRepository,
    private val postStepDependentHtmlValueRepository: PostStepDependentHtmlValueRepository,
    private val newAdvertParamsErrorFacade: NewAdvertParamsErrorFacade,
    private val crossPlatformAnalyticsHandler: CrossPlatformAnalyticsHandler,
    private val analyticsHeaderProvider: AnalyticsHeaderProvider,
    private val rentTermsDependentParametersMapper: Mapper<List<Parameter>, RentTermsDependentParameters>,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    uiContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(uiContext) {

    private val progressStateLiveData = MutableLiveData<ProgressState>()
    fun getProgressStateLiveData(): LiveData<ProgressState> = progressStateLiveData

    private val paramsLiveData = MutableLiveData<ParameterResult>()
    fun getParamsLiveData(): LiveData<ParameterResult> =
        paramsLiveData.apply {
            // Loading starts only while no result has been set, so later callers get the cached
            // ParameterResult; apply returns the same LiveData either way.
            value ?: onLoadParameters()
        }

    // Filled only by onUpdateAdvertPostParamsViewState from the repository's saved map, which
    // onSaveAdvertPostParamsViewState writes.
    private val selectedParamValuesLiveData = TorvilioMutableLiveData<Map<String, Any?>>()
    fun getSelectedParamValuesLiveData(): LiveData<Map<String, Any?>> = selectedParamValuesLiveData

    /**
     * Failures are routed to the handler, which logs them and sets progress to Done; no params are
     * published.
     */
    fun onLoadParameters(): Job = launch(
        CoroutineExceptionHandler { _, throwable ->
            handleParametersLoadException(throwable)
        }
    ) {

        progressStateLiveData.value = ProgressState.Loading

        // A missing category id or category aborts the coroutine with IllegalArgumentException.
        // That exception reaches the handler, so progress ends as Done and no params are
        // published.
        val category = withContext(ioContext) {
            val postAdvertData = postAdvertRepository.readPostAdvertData()
            val catId = postAdvertData.catId ?: throw IllegalArgumentException("Category id can not be null")
            categoryRepository.getCategory(catId).result
                ?: throw IllegalArgumentException("Category can not be null")
        }

        // Fetched for the category id; these and the category are what the merge step turns into
        // form elements.
        val doNotPostHiddenParameters = withContext(ioContext) {
            advertPostParamsUseCase.getHardcodedParamsPricePostStep(category.id)
        }

        // Rent terms dependent parameters are loaded only for the category with id 2
        val rentTermsDependentParameters = if (category.id == 2L) {
            withContext(ioContext) {
                rentTermsDependentParametersMapper.map(advertPostParamsUseCase.getRentTermsDependentParameters())
            }
        } else {
            null
        }

        // Runs outside ioContext, after both reads have finished.
        val formElements = mergePostFormElementsWithParamsUseCase.getParametersWithFormElements(
            doNotPostHiddenParameters,
            category
        )

        // For any category other than 2, the rent-terms part is null.
        paramsLiveData.value = ParameterResult(formElements, category, rentTermsDependentParameters)

        progressStateLiveData.value = ProgressState.Done

    }

    // Only forwards the throwable to the error facade; it does not change progress or params.
    fun onNewAdvertPostParamsError(throwable: Throwable) {
        newAdvertParamsErrorFacade.sendNewAdvertParamsErrorEvent(throwable)
    }

    fun onUpdateAdvertPostParamsViewState() {
        // getOrThrow lets a failed read propagate to the caller. An empty map publishes nothing,
        // so observers keep any earlier selection.
        val savedStatePostParams = postStepDependentHtmlValueRepository.getSelectedPriceParamValues().getOrThrow()
        if (savedStatePostParams.isEmpty()) {
            return
        }
        selectedParamValuesLiveData.value = savedStatePostParams
    }

    fun onSaveAdvertPostParamsViewState(state: Map<String, Any?>) {
        postStepDependentHtmlValueRepository.saveSelectedPriceParamValues(state)
    }

    fun sendClickedNextStepEvent(resultMessage: String) {
        // The model is assembled on ioContext because it reads stored advert data. The header is
        // added only when a category id is saved; otherwise the event is sent without one.
        launch {
            val analyticsModel = withContext(ioContext) {
                val event = PostAdvertClickNextAnalyticsModelBuilder().apply {
                    setResultMessage(resultMessage)
                    val catId = postAdvertRepository.readPostAdvertData().catId
                    catId?.let {
                        val model = analyticsHeaderProvider.getHeader(it)
                        setHeader(model)
                    }
                }
                event.build()
            }
            crossPlatformAnalyticsHandler.sendEvent("new_advert_click_step2", analyticsModel)
        }
    }

    private fun handleParametersLoadException(throwable: Throwable) {
        Logger.e(TAG, throwable.localizedMessage, throwable)
        progressStateLiveData.value = ProgressState.Done
    }
}
