/*
 * Drives a posting-flow screen where the user picks up to three selector values: equipment type,
 * brand and fuel type. Loading runs getParametersUseCase on ioContext, and results come back
 * through the GetParametersPresenter callbacks on this same object. Those callbacks build the
 * selector list and the three selection LiveData values, and publish a Loading, Failed or
 * PostParameters state. Each selection writes into the shared parameter, then runs the clean and
 * save use cases. The next button walks the three selections in a fixed order, and either opens a
 * picker dialog or calls goForwardUseCase, whose answer returns through the GoForwardPresenter
 * callbacks.
 */
package uz.avtoelon.postv3.presentation.screen.parameter

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.albevo.archextension.TorvilioMutableLiveData
import uz.avtoelon.postv3.analytics.PostAdvertAnalyticsFacade
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.model.PostScreenProgress
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.model.parameter.PostParameterList
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.domain.repository.PostProceedAdvertSourceRepository
import uz.avtoelon.postv3.domain.usecase.parameters.CleanAutoParameterValuesUseCase
import uz.avtoelon.postv3.domain.usecase.parameters.GetParametersPresenter
import uz.avtoelon.postv3.domain.usecase.parameters.GetParametersUseCase
import uz.avtoelon.postv3.domain.usecase.parameters.SaveParametersValueUseCase
import uz.avtoelon.postv3.domain.usecase.screens.GoForwardPresenter
import uz.avtoelon.postv3.domain.usecase.screens.GoForwardUseCase
import uz.avtoelon.postv3.domain.validation.model.PostParameterValidationError
import uz.avtoelon.postv3.hardcoded.POST_V3_SUPPORTED_CATEGORY_BRAND_PARAMETER_LIST
import uz.avtoelon.postv3.hardcoded.POST_V3_SUPPORTED_CATEGORY_EQUIPMENT_TYPE_PARAMETER_LIST
import uz.avtoelon.postv3.presentation.mapper.PostParameterSectionListItemViewDataMapper
import uz.avtoelon.postv3.presentation.mapper.PostParameterViewDataMapper
import uz.avtoelon.postv3.presentation.model.PostRegularNavigation
import uz.avtoelon.postv3.presentation.screen.category.model.PostSource
import uz.avtoelon.postv3.presentation.screen.model.PostParameterViewData
import uz.avtoelon.postv3.presentation.screen.parameter.model.PostParametersNavigation
import uz.avtoelon.postv3.presentation.screen.parameter.model.PostSelectorParameter
import uz.avtoelon.postv3.presentation.screen.parameter.model.PostSelectorParametersState
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.markSelected
import uz.avtoelon.util.CoroutineViewModel

/**
 * The view model passes itself as the presenter to both use cases, so every result arrives through
 * the override methods below. ioContext defaults to Dispatchers.IO and can be replaced, while
 * LiveData writes are moved to uiContext or to this scope's own context.
 */
class PostParameterViewModel(
    private val screenData: PostScreenData,
    private val getParametersUseCase: GetParametersUseCase,
    private val cleanAutoParameterValuesUseCase: CleanAutoParameterValuesUseCase,
    private val saveParametersValueUseCase: SaveParametersValueUseCase,
    private val goForwardUseCase: GoForwardUseCase,
    private val postProceedAdvertSourceRepository: PostProceedAdvertSourceRepository,
    private val postParameterViewDataMapper: PostParameterViewDataMapper,
    private val viewDataMapper: PostParameterSectionListItemViewDataMapper,
    private val postAdvertAnalyticsFacade: PostAdvertAnalyticsFacade,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : CoroutineViewModel(Dispatchers.Main), GetParametersPresenter, GoForwardPresenter {
    /**
     * The last PostParameters value held here is reused by onStart and read by the
     * hasEquipmentType, hasBrand and hasFuelType checks.
     */
    private val _postParametersLiveData = TorvilioMutableLiveData<PostSelectorParametersState>()
    val postParametersLiveData: LiveData<PostSelectorParametersState>
        get() = _postParametersLiveData
    /**
     * Carries requests to open a picker dialog for a selector that is still unset when next is
     * pressed.
     */
    private val _parametersNavigationLiveData = TorvilioMutableLiveData<PostParametersNavigation>()
    val parametersNavigationLiveData: LiveData<PostParametersNavigation>
        get() = _parametersNavigationLiveData
    /**
     * A null value means no brand is selected; the next button, the close button and
     * getFilledParameters all rely on that.
     */
    private val _selectedBrandParameterLiveData = TorvilioMutableLiveData<PostParameterListItemViewData>()
    val selectedBrandParameterLiveData: LiveData<PostParameterListItemViewData>
        get() = _selectedBrandParameterLiveData
    private val _selectedFuelTypeParameterLiveData = TorvilioMutableLiveData<PostParameterListItemViewData>()
    val selectedFuelTypeParameterLiveData: LiveData<PostParameterListItemViewData>
        get() = _selectedFuelTypeParameterLiveData
    private val _selectedEquipmentTypeParameterLiveData = TorvilioMutableLiveData<PostParameterListItemViewData>()
    val selectedEquipmentTypeParameterLiveData: LiveData<PostParameterListItemViewData>
        get() = _selectedEquipmentTypeParameterLiveData
    private val _postNavigationLiveData = TorvilioMutableLiveData<PostRegularNavigation>()
    val postNavigationLiveData: LiveData<PostRegularNavigation>
        get() = _postNavigationLiveData
    private val _openConfirmationFinishDialog = TorvilioMutableLiveData<Unit>()
    val openConfirmationFinishDialog: LiveData<Unit>
        get() = _openConfirmationFinishDialog

    /**
     * These caches are rebuilt on each successful load, have their selection marks changed by
     * markSelected, and are handed to the picker dialogs.
     */
    private var equipmentTypeParameterListItems = listOf<PostParameterListItemViewData>()
    private var fuelTypeParameterListItems = listOf<PostParameterListItemViewData>()
    private var brandParameterListItems = listOf<PostParameterListItemViewData>()

    /**
     * Mapping to view data runs on the calling thread. The list building runs on uiContext because
     * each getter also sets a selection LiveData value. The fixed call order (equipment, brand,
     * fuel) decides the order of the published list.
     */
    override fun onGetParametersSuccess(postParameters: List<PostParameter>) {
        val viewParameters = postParameters.map(postParameterViewDataMapper::map)
        launch(uiContext) {
            val listParameters = mutableListOf<PostSelectorParameter>()
            getEquipmentPostParameters(postParameters, viewParameters)?.let(listParameters::add)
            getBrandPostParameters(postParameters, viewParameters)?.let(listParameters::add)
            getFuelPostParameters(postParameters, viewParameters)?.let(listParameters::add)
            // When none of the three parameters is found, the list is empty, and the next onStart
            // loads again instead of reusing it.
            _postParametersLiveData.value = PostSelectorParametersState.PostParameters(listParameters)
        }
    }

    /**
     * A null exception message is reported as an empty string; the analytics helper launches its
     * own IO coroutine.
     */
    override fun onGetParametersFailed(error: Exception, isColdStart: Boolean) {
        launch {
            _postParametersLiveData.value = PostSelectorParametersState.Failed
        }
        sendGetParametersFailedEvent(error.message.orEmpty(), isColdStart)
    }

    override fun onGetParametersProgress() {
        launch {
            _postParametersLiveData.value = PostSelectorParametersState.Loading
        }
    }

    /**
     * Hands the next screen and the progress from goForwardUseCase to the view as a GoForward
     * navigation.
     */
    override fun onGoForward(nextScreen: PostScreenData, postScreenProgress: PostScreenProgress) {
        launch(uiContext) {
            _postNavigationLiveData.value = PostRegularNavigation.GoForward(
                screenData = nextScreen,
                postScreenProgress = postScreenProgress
            )
        }
    }

    override fun onPostFinish() {
        launch(uiContext) {
            _postNavigationLiveData.value = PostRegularNavigation.PostFinish
        }
    }

    /**
     * Any screen-loading error closes the posting flow. The report runs in its own IO coroutine
     * because sendGetScreensFailedEvent does not launch one itself.
     */
    override fun onGetScreensError(exception: Exception) {
        launch(uiContext) {
            _postNavigationLiveData.value = PostRegularNavigation.PostClose
        }
        launch(ioContext) {
            sendGetScreensFailedEvent(exception.message.orEmpty())
        }
    }

    override fun onValidationError(errors: List<PostParameterValidationError>) {
        // not used here
    }

    /**
     * The show-screen event is sent on each call. A cached non-empty parameter list is published
     * again without a new request, while a Loading, Failed, empty or unset state starts a fresh
     * load.
     */
    fun onStart() {
        sendShowScreenEvent()
        val currentState = _postParametersLiveData.value as? PostSelectorParametersState.PostParameters
        val parameters = currentState?.parameters
        if (!parameters.isNullOrEmpty()) {
            _postParametersLiveData.value = PostSelectorParametersState.PostParameters(parameters)
        } else {
            loadSelectorParameters()
        }
    }

    /**
     * The advert source is reset to Unknown on every close click. The flow closes at once only
     * when all three selections are null; otherwise the view is asked to confirm.
     */
    fun onCloseButtonClicked(fragmentTag: String) {
        sendCloseButtonClickedEvent(fragmentTag)
        if (isAllParametersNotSelected()) {
            _postNavigationLiveData.value = PostRegularNavigation.PostClose
        } else {
            _openConfirmationFinishDialog.value = Unit
        }
    }

    /**
     * Unlike the fuel and equipment handlers, this one neither marks a cached item nor writes
     * selectedValue; the parameter is cleaned and saved with whatever value its item already
     * carries. Cleaning always runs before saving.
     */
    fun onBrandParameterSelected(postParameterListItemViewData: PostParameterListItemViewData) {
        _selectedBrandParameterLiveData.value = postParameterListItemViewData
        cleanAutoParameterValuesUseCase.execute(listOf(postParameterListItemViewData.postParameter))
        saveParametersValueUseCase.execute(listOf(postParameterListItemViewData.postParameter))
    }

    /**
     * The key becomes the parameter's value, so an item with key K leaves selectedValue equal to
     * StringValue(K). This is the same equality that getFuelPostParameters uses to find the
     * selection again.
     */
    fun onFuelTypeParameterSelected(postParameterListItemViewData: PostParameterListItemViewData) {
        selectFuelTypeParameterInAdapter(postParameterListItemViewData)
        postParameterListItemViewData.postParameter.selectedValue =
            PostParameterValue.StringValue(postParameterListItemViewData.key)
        _selectedFuelTypeParameterLiveData.value = postParameterListItemViewData
        cleanAutoParameterValuesUseCase.execute(listOf(postParameterListItemViewData.postParameter))
        saveParametersValueUseCase.execute(listOf(postParameterListItemViewData.postParameter))
    }

    /**
     * Follows the same steps as the fuel handler, applied to the equipment-type cache and
     * selection.
     */
    fun onEquipmentTypeParameterSelected(postParameterListItemViewData: PostParameterListItemViewData) {
        selectEquipmentTypeParameterInAdapter(postParameterListItemViewData)
        postParameterListItemViewData.postParameter.selectedValue =
            PostParameterValue.StringValue(postParameterListItemViewData.key)
        _selectedEquipmentTypeParameterLiveData.value = postParameterListItemViewData
        cleanAutoParameterValuesUseCase.execute(listOf(postParameterListItemViewData.postParameter))
        saveParametersValueUseCase.execute(listOf(postParameterListItemViewData.postParameter))
    }

    /**
     * Only the first unset selector whose section exists gets a dialog on each click. For example,
     * with equipment set, brand null and brand present, the brand dialog opens even if fuel is
     * also unset. Forward navigation happens only when each present selector has a selection.
     */
    fun onNextButtonClicked() {
        if (_selectedEquipmentTypeParameterLiveData.value == null && hasEquipmentType()) {
            _parametersNavigationLiveData.value =
                PostParametersNavigation.ShowEquipmentTypeParametersViewDialog(equipmentTypeParameterListItems)
        } else if (_selectedBrandParameterLiveData.value == null && hasBrand()) {
            _parametersNavigationLiveData.value =
                PostParametersNavigation.ShowPostBrandParametersViewDialog
        } else if (_selectedFuelTypeParameterLiveData.value == null && hasFuelType()) {
            _parametersNavigationLiveData.value =
                PostParametersNavigation.ShowFuelTypeParametersViewDialog(fuelTypeParameterListItems)
        } else {
            sendNextButtonClickEvent(getFilledParameters())
            goForward()
        }
    }

    /**
     * Runs in viewModelScope rather than this class's own scope, so both the source reset and the
     * analytics call happen off the main thread.
     */
    private fun sendCloseButtonClickedEvent(fragmentTag: String) {
        viewModelScope.launch(ioContext) {
            postProceedAdvertSourceRepository.source = PostSource.Unknown
            postAdvertAnalyticsFacade.sendClickCloseEvent(fragmentTag)
        }
    }

    /**
     * Returns false while the state is Loading, Failed or unset, so the next button then skips the
     * equipment check.
     */
    private fun hasEquipmentType(): Boolean {
        val stateParameters =
            (_postParametersLiveData.value as? PostSelectorParametersState.PostParameters)?.parameters
        return stateParameters?.let(::hasEquipmentType) ?: false
    }

    private fun hasBrand(): Boolean {
        val stateParameters =
            (_postParametersLiveData.value as? PostSelectorParametersState.PostParameters)?.parameters
        return stateParameters?.let(::hasBrand) ?: false
    }

    private fun hasFuelType(): Boolean {
        val stateParameters =
            (_postParametersLiveData.value as? PostSelectorParametersState.PostParameters)?.parameters
        return stateParameters?.let(::hasFuelType) ?: false
    }

    /**
     * True only when all three selections are null; a single selection is enough to trigger the
     * confirmation dialog.
     */
    private fun isAllParametersNotSelected(): Boolean {
        return _selectedEquipmentTypeParameterLiveData.value == null &&
                _selectedBrandParameterLiveData.value == null &&
                _selectedFuelTypeParameterLiveData.value == null
    }

    /**
     * A selector is produced only when both a matching view data entry and a matching
     * PostParameterList exist. Otherwise the method returns null and leaves the equipment
     * selection LiveData untouched.
     */
    private fun getEquipmentPostParameters(
        postParameters: List<PostParameter>,
        viewParameters: List<PostParameterViewData>
    ): PostSelectorParameter? {
        getParameterViewData(viewParameters, POST_V3_SUPPORTED_CATEGORY_EQUIPMENT_TYPE_PARAMETER_LIST)
            ?.let { parameterViewData ->
                getPostParameterList(postParameters, POST_V3_SUPPORTED_CATEGORY_EQUIPMENT_TYPE_PARAMETER_LIST)
                    ?.let { list ->
                        equipmentTypeParameterListItems = viewDataMapper.map(list)
                        // The item whose key matches the parameter's stored value becomes the
                        // selection.
                        val selectedItem = equipmentTypeParameterListItems.firstOrNull {
                            // An item is selected when its parameter's value equals StringValue of
                            // its own key. With key "A" and value StringValue("A") it matches;
                            // with no match the selection becomes null, which clears any earlier
                            // choice.
                            it.postParameter.selectedValue == PostParameterValue.StringValue(it.key)
                        }
                        _selectedEquipmentTypeParameterLiveData.value = selectedItem
                        return PostSelectorParameter.EquipmentTypeParameter(
                            values = equipmentTypeParameterListItems,
                            postParameterViewData = parameterViewData
                        )
                    }
            }
        return null
    }

    private fun getBrandPostParameters(
        postParameters: List<PostParameter>,
        viewParameters: List<PostParameterViewData>
    ): PostSelectorParameter? {
        getParameterViewData(viewParameters, POST_V3_SUPPORTED_CATEGORY_BRAND_PARAMETER_LIST)
            ?.let { parameterViewData ->
                getPostParameterList(postParameters, POST_V3_SUPPORTED_CATEGORY_BRAND_PARAMETER_LIST)
                    ?.let { list ->
                        brandParameterListItems = viewDataMapper.map(list)
                        // Brand uses a looser test than equipment and fuel: the first item whose
                        // parameter value is anything other than Empty counts as selected,
                        // whatever its key.
                        val selectedItem = brandParameterListItems.firstOrNull {
                            it.postParameter.selectedValue != PostParameterValue.Empty
                        }
                        _selectedBrandParameterLiveData.value = selectedItem
                        // The brand selector carries no value list, which matches
                        // ShowPostBrandParametersViewDialog taking no items.
                        return PostSelectorParameter.BrandParameter(postParameterViewData = parameterViewData)
                    }
            }
        return null
    }

    private fun getFuelPostParameters(
        postParameters: List<PostParameter>,
        viewParameters: List<PostParameterViewData>
    ): PostSelectorParameter? {
        // Fuel is matched by the literal parameter name "auto.fuel" in both lookups, rather than
        // by a constant list.
        getParameterViewData(viewParameters, listOf("auto.fuel"))
            ?.let { parameterViewData ->
                getPostParameterList(postParameters, listOf("auto.fuel"))
                    ?.let { list ->
                        fuelTypeParameterListItems = viewDataMapper.map(list)
                        val selectedItem = fuelTypeParameterListItems.firstOrNull {
                            it.postParameter.selectedValue == PostParameterValue.StringValue(it.key)
                        }
                        _selectedFuelTypeParameterLiveData.value = selectedItem
                        return PostSelectorParameter.FuelTypeParameter(
                            values = fuelTypeParameterListItems,
                            postParameterViewData = parameterViewData
                        )
                    }
            }
        return null
    }

    /**
     * The screen name value identifies where the flow stands; the outcome comes back through
     * onGoForward, onPostFinish or onGetScreensError.
     */
    private fun goForward() {
        launch(ioContext) {
            goForwardUseCase.execute(screenData.name.value, this@PostParameterViewModel)
        }
    }

    /**
     * Progress, success and failure are reported through onGetParametersProgress,
     * onGetParametersSuccess and onGetParametersFailed.
     */
    private fun loadSelectorParameters() {
        launch(ioContext) {
            getParametersUseCase.execute(screenData, this@PostParameterViewModel)
        }
    }

    /**
     * When several entries match one of the names, the earliest in the input list wins.
     */
    private fun getParameterViewData(
        parameters: List<PostParameterViewData>,
        supportedParameterListConstants: List<String>
    ): PostParameterViewData? {
        return parameters.firstOrNull { parameterData ->
            supportedParameterListConstants.contains(parameterData.postParameter.name)
        }
    }

    /**
     * Only the first parameter with a matching name is cast. If that one is not a
     * PostParameterList, the result is null even when a later entry would qualify.
     */
    private fun getPostParameterList(
        postParameters: List<PostParameter>,
        supportedParameterListConstants: List<String>
    ): PostParameterList? {
        return postParameters.firstOrNull { param ->
            supportedParameterListConstants.contains(param.name)
        } as? PostParameterList
    }

    private fun sendShowScreenEvent() {
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendShowScreenEvent(screenData.name)
        }
    }

    private fun sendGetParametersFailedEvent(errorMessage: String, isColdStart: Boolean) {
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendGetParametersFailedEvent(
                screenName = screenData.name.value,
                errorMessage = errorMessage,
                isColdStart = isColdStart
            )
        }
    }

    /**
     * Makes no coroutine launch of its own; onGetScreensError already calls it from ioContext.
     */
    private fun sendGetScreensFailedEvent(exception: String) {
        postAdvertAnalyticsFacade.sendGetScreensFailedEvent(
            screenName = screenData.name.value,
            errorMessage = exception
        )
    }

    private fun sendNextButtonClickEvent(parameters: List<PostParameter>) {
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendNextButtonClickEvent(
                screenName = screenData.name,
                parameters = parameters
            )
        }
    }

    /**
     * Collects the parameters of the selected items in the order brand, fuel, equipment, which
     * differs from the display order; unset selections are left out.
     */
    private fun getFilledParameters(): List<PostParameter> {
        return buildList {
            _selectedBrandParameterLiveData.value?.postParameter?.let { add(it) }
            _selectedFuelTypeParameterLiveData.value?.postParameter?.let { add(it) }
            _selectedEquipmentTypeParameterLiveData.value?.postParameter?.let { add(it) }
        }
    }

    /**
     * These list-based overloads test the published selector list for a selector of each kind; the
     * no-argument versions above read that list from the state LiveData.
     */
    private fun hasEquipmentType(parameters: List<PostSelectorParameter>): Boolean {
        return parameters.any { it is PostSelectorParameter.EquipmentTypeParameter }
    }

    private fun hasBrand(parameters: List<PostSelectorParameter>): Boolean {
        return parameters.any { it is PostSelectorParameter.BrandParameter }
    }

    private fun hasFuelType(parameters: List<PostSelectorParameter>): Boolean {
        return parameters.any { it is PostSelectorParameter.FuelTypeParameter }
    }

    /**
     * Only the key is used, so the item passed in does not need to be an instance from the cached
     * list.
     */
    private fun selectEquipmentTypeParameterInAdapter(item: PostParameterListItemViewData) {
        equipmentTypeParameterListItems.markSelected(item.key)
    }

    private fun selectFuelTypeParameterInAdapter(item: PostParameterListItemViewData) {
        fuelTypeParameterListItems.markSelected(item.key)
    }
}
