/*
 * Runs the parameters step of posting an advert. onLoadParameters fetches a category's parameters
 * on ioContext, merges them with form elements and, for category 2 only, adds rent-terms dependent
 * parameters, then publishes one ParameterResult through paramsLiveData. The screen pushes its
 * current values into parameterState, and keys from the latest dependent batch are tracked
 * separately so the next batch can replace them. The other public methods mostly launch analytics
 * events on ioContext, and onSimilarAdvertSaved signals similarAdvertDialogLiveData once its
 * storage work on ioContext has finished.
 */
package uz.avtoelon.post.params

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.Category
import kz.albevo.sdk.api.models.Parameter
import kz.albevo.sdk.util.Mapper
import uz.avtoelon.analytics.domain.AnalyticsHeaderProvider
import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler
import uz.avtoelon.analytics.domain.edit.EditAdvertAnalyticsFacade
import uz.avtoelon.analytics.domain.post.PostEventParameterUseCase
import uz.avtoelon.post.AdvertPostStep
import uz.avtoelon.post.domain.PostAdvertData
import uz.avtoelon.post.domain.PostAdvertRepository
import uz.avtoelon.post.domain.analytics.AdvertPostAnalyticsHandler
import uz.avtoelon.post.domain.model.DependentParameter
import uz.avtoelon.post.domain.model.RentTermsDependentParameters
import uz.avtoelon.post.domain.usecase.AdvertPostParamsUseCase
import uz.avtoelon.post.domain.usecase.MergePostFormElementsWithParamsUseCase
import uz.avtoelon.post.duplicate.data.DuplicatedAdvertLocalDataSource
import uz.avtoelon.post.params.analytics.NewAdvertParamsErrorFacade
import uz.avtoelon.post.params.analytics.PostAdvertClickNextAnalyticsModelBuilder
import uz.avtoelon.util.CoroutineViewModel

class AdvertPostParamsViewModel(
    private val advertPostParamsUseCase: AdvertPostParamsUseCase,
    private val mergePostFormElementsWithParamsUseCase: MergePostFormElementsWithParamsUseCase,
    private val newAdvertParamsErrorFacade: NewAdvertParamsErrorFacade,
    private val editAdvertAnalyticsFacade: EditAdvertAnalyticsFacade,
    private val crossPlatformAnalyticsHandler: CrossPlatformAnalyticsHandler,
    private val advertPostAnalyticsHandler: AdvertPostAnalyticsHandler,
    private val postAdvertRepository: PostAdvertRepository,
    private val analyticsHeaderProvider: AnalyticsHeaderProvider,
    private val duplicatedAdvertLocalDataSource: DuplicatedAdvertLocalDataSource,
    rentTermsDependentParametersMapper: Mapper<List<@JvmWildcard Parameter>, RentTermsDependentParameters>,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    uiContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(uiContext) {

    private val rentTermsDependentParametersMapper = rentTermsDependentParametersMapper as Mapper<List<Parameter>, RentTermsDependentParameters>

    private val _paramsLiveData = MutableLiveData<ParameterResult>()
    val paramsLiveData: LiveData<ParameterResult> = _paramsLiveData

    private val _similarAdvertDialogLiveData = TorvilioMutableLiveData<Unit>()
    val similarAdvertDialogLiveData: LiveData<Unit> = _similarAdvertDialogLiveData

    /**
     * A LinkedHashMap keeps entries in insertion order. Callers outside the class can read and
     * change this map directly.
     */
    val parameterState: MutableMap<String, Any?> = LinkedHashMap()
    /**
     * Holds the keys written by the last onDependentStatesUpdated call, so the next call knows
     * which entries to remove before writing its own.
     */
    private var dependentParamKeys: Set<String> = LinkedHashSet()

    /**
     * Reads the post data once, on ioContext, and passes it to both event senders.
     */
    fun onStart() = viewModelScope.launch(ioContext) {
        with(postAdvertRepository.readPostAdvertData()) {
            sendAdvertViewScreenParametersEvent(this)
            sendParametersStepEvent(this)
        }
    }

    /**
     * Both flags are checked on their own, so a post that is both a draft and rejected sends both
     * events.
     */
    private fun sendAdvertViewScreenParametersEvent(postAdvertData: PostAdvertData) {
        if (postAdvertData.isFromDraft) {
            onDraftPostAdvert()
        }
        if (postAdvertData.isRejected) {
            onRejectedPostAdvert()
        }
    }

    private fun sendParametersStepEvent(postAdvertData: PostAdvertData) {
        advertPostAnalyticsHandler.sendAnalytics(
            AdvertPostStep.PARAMETERS_STEP,
            postAdvertData.isEdit
        )
    }

    fun onEditAdvertParametersErrors(
        selectedValues: Map<String, Any?>,
        errorsMap: Map<String, String>,
        isEditMode: Boolean
    ) = viewModelScope.launch(ioContext) {
        advertPostAnalyticsHandler.sendErrorStateAnalytics(
            selectedValues,
            errorsMap,
            isEditMode
        )
    }

    fun onEditLiveAdvertParametersErrors(
        selectedValues: Map<String, Any>,
        errors: Map<String, String>,
        source: String?
    ) = viewModelScope.launch(ioContext) {
        editAdvertAnalyticsFacade.sendErrorParams(selectedValues, errors, source)
    }

    fun onCategorySelectedNotEditAdvert(useCase: PostEventParameterUseCase) =
        viewModelScope.launch(ioContext) {
            crossPlatformAnalyticsHandler.sendEvent(
                "new_advert_choose_category",
                useCase
            )
        }

    /**
     * For example, category 2 while not editing uses the hardcoded parameter set and also loads
     * rent terms. Category 2 while editing uses getParameters and still loads rent terms. Any
     * other category uses getParameters, and rent terms stay null.
     */
    fun onLoadParameters(category: Category, isEditAdvert: Boolean) = launch {
        val parameters = withContext(ioContext) {
            if (isAutoUsedCarCategory(category.id) && !isEditAdvert) {
                advertPostParamsUseCase.getHardcodedParamsPostStep(category.id)
            } else {
                advertPostParamsUseCase.getParameters(category.id)
            }
        }

        // Rent terms are only loaded for the used-car category
        val rentTermsDependentParameters = if (category.id == 2L) {
            withContext(ioContext) {
                rentTermsDependentParametersMapper.map(
                    advertPostParamsUseCase.getRentTermsDependentParameters()
                )
            }
        } else null

        // This merge runs in launch's context rather than on ioContext, as do the value assignment
        // and publishing that follow.
        val parametersWithFormElements = mergePostFormElementsWithParamsUseCase
            .getParametersWithFormElements(parameters, category)

        // LiveData.setValue has to be called on the main thread, so this depends on launch running
        // there.
        _paramsLiveData.value =
            ParameterResult(parametersWithFormElements, category, rentTermsDependentParameters)
    }

    private fun isAutoUsedCarCategory(categoryId: Long) = categoryId == 2L

    /**
     * This replaces every entry, dependent ones included, but it does not reset
     * dependentParamKeys.
     */
    fun onStatesUpdated(
        state: Map<String, Any?>
    ) {
        parameterState.clear()
        parameterState.putAll(state)
    }

    /**
     * Example: the previous dependent keys are {a, b} and the new state is {b, c}. Keys a and b
     * are removed, b and c are written, and a is gone. Entries that did not come from a dependent
     * batch are kept.
     */
    fun onDependentStatesUpdated(
        state: Map<String, Any?>
    ) {
        for (keys in dependentParamKeys) {
            parameterState.remove(keys)
        }
        // Copying into a new HashSet detaches the tracked keys from the caller's map.
        dependentParamKeys = HashSet(state.keys)
        parameterState.putAll(state)
    }

    fun onStateUpdated(parameter: DependentParameter) {
        parameterState[parameter.parameterKey] = parameter
    }

    /**
     * The previous dependent keys are removed, but dependentParamKeys is left unchanged. A later
     * call therefore removes those same keys again, and this parameter's key is removed only if it
     * was already in that set.
     */
    fun onDependentStateUpdated(parameter: DependentParameter) {
        for (keys in dependentParamKeys) {
            parameterState.remove(keys)
        }
        parameterState[parameter.parameterKey] = parameter
    }

    fun onNewAdvertPostParamsError(t: Throwable) =
        newAdvertParamsErrorFacade.sendNewAdvertParamsErrorEvent(t)

    fun sendClickedNextStepEvent(categoryId: Long, resultMessage: String) {
        // The analytics model is built on ioContext, because getting the header may block. The
        // event itself is sent from launch's context.
        launch {
            crossPlatformAnalyticsHandler.sendEvent(
                "new_advert_click_step2",
                withContext(ioContext) {
                    PostAdvertClickNextAnalyticsModelBuilder()
                        .setResultMessage(resultMessage)
                        .setHeader(analyticsHeaderProvider.getHeader(categoryId))
                        .build()
                }
            )
        }
    }

    /**
     * The lookup and save both run on ioContext. The dialog signal is set afterwards, back in
     * launch's context, whether or not a similar advert was found.
     */
    fun onSimilarAdvertSaved(advert: Advertisement) {
        launch {
            withContext(ioContext) {
                val similarAdvert = duplicatedAdvertLocalDataSource.getSimilarAdvert(advert)
                if (similarAdvert != null) {
                    duplicatedAdvertLocalDataSource.saveSimilarAdvert(similarAdvert)
                }
            }
            _similarAdvertDialogLiveData.value = Unit
        }
    }

    /**
     * Each of these event helpers starts a separate coroutine on ioContext that nothing waits on.
     */
    private fun onRejectedPostAdvert() = viewModelScope.launch(ioContext) {
        crossPlatformAnalyticsHandler.sendEvent("edit_rejected_advert_view_screen_params")
    }

    private fun onDraftPostAdvert() = viewModelScope.launch(ioContext) {
        crossPlatformAnalyticsHandler.sendEvent("edit_draft_advert_view_screen_parameters")
    }
}
