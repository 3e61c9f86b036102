/*
 * Drives the search filter screen. loadParameters runs the load use case on the IO context, and
 * the use case reports back through the presenter methods here. Results are mapped to view data
 * and handed to ParameterLiveDataHandler, which owns the list and what is visible. Row actions
 * either change an item directly through refreshParameters or go through a use case that calls
 * back into onShow*, onInputValidationResult or openSearchResults. Callbacks that may arrive off
 * the main thread set LiveData inside launch. Valid selections go into SavedStateHandle and are
 * fed back into the next load. The chosen region and city are kept in Settings.
 */
package uz.avtoelon.searchv2.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.kolesadesign.dialog.bottom_menu.model.BottomMenuAction
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.util.Settings
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.currency.CurrencyChangeNotifier
import uz.avtoelon.currency.CurrencyResolver
import uz.avtoelon.fastfilters.presentation.FastFiltersAnalyticsFacade
import uz.avtoelon.latestsearches.domain.LatestSearchRepository
import uz.avtoelon.latestsearches.domain.model.LatestSearchData
import uz.avtoelon.latestsearches.domain.model.LatestSearchesData
import uz.avtoelon.latestsearches.presentation.analytics.LatestSearchesAnalyticsFacade
import uz.avtoelon.search.presentation.SearchAnalyticsFacade
import uz.avtoelon.search.presentation.model.SearchDependentParameterViewData
import uz.avtoelon.searchv2.domain.factory.selected_parameter.SearchFilterSelectedParameterFactory
import uz.avtoelon.searchv2.domain.model.RangeValue
import uz.avtoelon.searchv2.domain.model.SearchCurrencyData
import uz.avtoelon.searchv2.domain.model.SearchFilterLatestSearchesParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterMarkViewParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterParametersResponse
import uz.avtoelon.searchv2.domain.model.SearchFilterScreenParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterSelectParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterSelectedParameter
import uz.avtoelon.searchv2.domain.usecase.ClearSearchFilterUseCase
import uz.avtoelon.searchv2.domain.usecase.InputValidationUseCase
import uz.avtoelon.searchv2.domain.usecase.LoadSearchFilterParametersUseCase
import uz.avtoelon.searchv2.domain.usecase.OpenLatestSearchResultsUseCase
import uz.avtoelon.searchv2.domain.usecase.OpenSearchResultsUseCase
import uz.avtoelon.searchv2.domain.usecase.ShowParameterUseCase
import uz.avtoelon.searchv2.presentation.mapper.DatabaseMarkModelFactory
import uz.avtoelon.searchv2.presentation.mapper.DatabaseRegionFactory
import uz.avtoelon.searchv2.presentation.mapper.SearchFilterParameterViewDataMapper
import uz.avtoelon.searchv2.presentation.mapper.SearchFilterSelectDialogDataMapper
import uz.avtoelon.searchv2.presentation.model.SearchFilterExpandCollapseButtonViewData
import uz.avtoelon.searchv2.presentation.model.SearchFilterInputFromToViewData
import uz.avtoelon.searchv2.presentation.model.SearchFilterInputViewData
import uz.avtoelon.searchv2.presentation.model.SearchFilterLatestSearchesViewData
import uz.avtoelon.searchv2.presentation.model.SearchFilterMarkModelViewData
import uz.avtoelon.searchv2.presentation.model.SearchFilterNavigation
import uz.avtoelon.searchv2.presentation.model.SearchFilterParameterViewData
import uz.avtoelon.searchv2.presentation.model.SearchFilterPriceInputViewData
import uz.avtoelon.searchv2.presentation.model.SearchFilterSelectRegionViewData
import uz.avtoelon.searchv2.presentation.model.SearchFilterSelectViewData
import uz.avtoelon.searchv2.presentation.model.SearchFilterSwitchViewData
import uz.avtoelon.searchv2.presentation.model.SearchFilterViewModelData
import uz.avtoelon.util.CoroutineViewModel

private const val LATEST_SEARCH_SCREEN_NAME = "search_submit"
private const val PARAMETERS_KEY = "parameters"
private const val EMPTY_STRING = ""

class SearchFilterViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val viewModelData: SearchFilterViewModelData,
    private val latestSearchRepository: LatestSearchRepository,
    private val loadSearchFilterParametersUseCase: LoadSearchFilterParametersUseCase,
    private val showParameterUseCase: ShowParameterUseCase,
    private val openSearchResultsUseCase: OpenSearchResultsUseCase,
    private val openLatestSearchResultsUseCase: OpenLatestSearchResultsUseCase,
    private val inputValidationUseCase: InputValidationUseCase,
    private val clearSearchFilterUseCase: ClearSearchFilterUseCase,
    private val parameterMapper: SearchFilterParameterViewDataMapper,
    private val selectDialogDataMapper: SearchFilterSelectDialogDataMapper,
    private val parametersLiveDataHandler: ParameterLiveDataHandler,
    private val databaseRegionFactory: DatabaseRegionFactory,
    private val markModelFactory: DatabaseMarkModelFactory,
    private val currencyResolver: CurrencyResolver,
    private val currencyChangeNotifier: CurrencyChangeNotifier,
    private val selectedParameterFactory: SearchFilterSelectedParameterFactory,
    private val searchAnalyticsFacade: SearchAnalyticsFacade,
    private val latestSearchesAnalyticsFacade: LatestSearchesAnalyticsFacade,
    private val fastFiltersAnalyticsFacade: FastFiltersAnalyticsFacade,
    private val settingsEditor: Settings.Editor,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    uiContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(uiContext),
    SearchFilterController.LiveDataProvider,
    SearchFilterController.Controller {

    // Taken from the last mark parameter of each successful load. If a load has no mark parameter,
    // the previous value stays.
    private var isOnlyBrandSelectionMode: Boolean = false

    // Set when a select dialog is shown and never cleared. A later finish therefore applies to the
    // same parameter until another dialog is shown.
    private var selectDialogParameterName: String? = null

    private val loadingLiveData = TorvilioMutableLiveData<Boolean>()
    override val parameters: LiveData<List<SearchFilterParameterViewData>>
        get() = parametersLiveDataHandler.parametersLiveData
    override val loading: LiveData<Boolean>
        get() = loadingLiveData

    private val navigationLiveData = TorvilioMutableLiveData<SearchFilterNavigation>()
    override val navigation: LiveData<SearchFilterNavigation>
        get() = navigationLiveData

    private val errorLiveData = TorvilioMutableLiveData<Boolean>()
    override val error: LiveData<Boolean>
        get() = errorLiveData

    override fun onViewCreated(isFirstStart: Boolean) {
        if (isFirstStart) {
            sendSearchFilterShowedEvent()
        }
    }

    // A full load also reloads the latest searches once it succeeds, so both branches end up
    // refreshing them.
    override fun onResume(isParametersEmpty: Boolean) {
        if (isParametersEmpty) {
            loadParameters()
        } else {
            loadLatestSearches()
        }
    }

    override fun onSaveInstanceState() {
        // Only parameters that pass validation are saved. loadParameters reads them back under the
        // same key.
        savedStateHandle[PARAMETERS_KEY] = getParametersToSave()
    }

    override fun onRegionSelected(regionParam: SearchDependentParameterViewData) {
        // Works only while the region item is visible, because getCurrentRegionViewData reads the
        // published list. A null result from the factory leaves both Settings and the list
        // unchanged.
        val selectedParameter = getCurrentRegionViewData() ?: return
        val updatedParameter = databaseRegionFactory.createSearchFilterSelectRegionViewData(
            oldSearchFilterSelectRegionViewData = selectedParameter,
            dependentParameter = regionParam
        ) ?: return
        // Persists the region and city keys before the list is updated.
        saveRegionCity(regionParam)
        parametersLiveDataHandler.refreshParameters(updatedParameter)
    }

    override fun onMarkModelSelected(markModelParam: SearchDependentParameterViewData) {
        val selectedViewData = getCurrentMarkModelViewData() ?: return
        // Passes the brand-only flag from the last load, so the factory builds the item for that
        // mode.
        val updatedParameter = markModelFactory.createSearchFilterMarkViewData(
            oldSearchFilterMarkViewData = selectedViewData,
            dependentParameter = markModelParam,
            isOnlyBrandSelection = isOnlyBrandSelectionMode
        ) ?: return
        parametersLiveDataHandler.refreshParameters(updatedParameter)
    }

    override fun onSelectDialogFinish(item: BottomMenuAction) {
        // With no dialog shown yet there is no target, so the result is ignored.
        val parameterName = selectDialogParameterName ?: return
        setDialogSelection(parameterName, item.id)
    }

    override fun onReloadButtonClicked() {
        loadParameters()
    }

    override fun onSearchButtonClicked() {
        // The selection is taken on the calling thread before the IO work starts, so later edits
        // do not change this search.
        val selectedParameters = getSelectedParameters()
        launch(ioContext) {
            openSearchResultsUseCase.execute(selectedParameters, viewModelData.categoryId, this@SearchFilterViewModel)
        }
    }

    override fun onClearButtonClick() {
        launch(ioContext) {
            // Uses the full list, including hidden items, so cleared values cover collapsed groups
            // too.
            val oldParameters = parametersLiveDataHandler.getAllParameters().map {
                it.screenParameter
            }
            clearSearchFilterUseCase.execute(oldParameters, this@SearchFilterViewModel)
            // Runs after the use case returns, still on the IO context.
            clearRegionCitySelection()
        }
    }

    override fun openSearchResults(searchQueryBuilder: SearchQueryBuilder) {
        sendSearchFilterSubmitEvent(searchQueryBuilder)
        // The analytics event is sent first. Navigation is set inside launch because this
        // presenter callback can come from the IO context.
        launch {
            navigationLiveData.value = SearchFilterNavigation.OpenSearchResults(
                searchQueryBuilder,
                viewModelData.source,
                viewModelData.categoryName
            )
        }
    }

    override fun openLatestSearchResults(searchQueryBuilder: SearchQueryBuilder, latestSearchDate: String, latestSearchId: String) {
        sendSearchFilterSubmitEvent(searchQueryBuilder)
        // Unlike openSearchResults, this sets navigation directly, not inside launch. The source
        // strings are fixed literals.
        navigationLiveData.value = SearchFilterNavigation.OpenLatestSearchResults(
            searchQueryBuilder,
            "latest_search",
            latestSearchDate,
            latestSearchId,
            "search_submit"
        )
    }

    override fun onLoadSearchFilterParametersSuccess(parametersResponse: SearchFilterParametersResponse, isCleared: Boolean) {
        // showParameters publishes the list inside launch. loadLatestSearches then fetches on IO
        // and publishes its item in a later launch.
        showParameters(parametersResponse.screenParameters, parametersResponse.selectedParameters, isCleared)
        loadLatestSearches()
        parametersResponse.screenParameters.filterIsInstance<SearchFilterMarkViewParameter>().lastOrNull()?.let { marks ->
            isOnlyBrandSelectionMode = marks.isOnlyBrandSelectionParameter
        }
        // The good-price and sale view event is sent or reset only on a normal load, never after a
        // clear.
        if (!isCleared) {
            if (hasGoodPriceOrSaleParameter(parametersResponse.screenParameters)) {
                fastFiltersAnalyticsFacade.sendFilterGoodPriceSaleViewEvent()
            } else {
                fastFiltersAnalyticsFacade.resetFilterGoodPriceSaleViewEvent()
            }
        }
    }

    override fun onLoadSearchFilterParametersError(exception: Exception) {
        // Loading is switched off and the error is raised together, on the coroutine started here.
        launch {
            loadingLiveData.value = false
            errorLiveData.value = true
        }
    }

    override fun onParameterInput(item: SearchFilterInputViewData, text: String?) {
        handleInput(text, item)
    }

    override fun onParameterFromToInput(item: SearchFilterParameterViewData, fromText: String?, toText: String?) {
        handleFromToInput(fromText, toText, item)
    }

    override fun onPriceCurrencySelected(viewItem: SearchFilterPriceInputViewData, item: SearchCurrencyData) {
        val updatedItem = viewItem.copy(screenParameter = viewItem.screenParameter.copy(selectedCurrency = item))
        parametersLiveDataHandler.refreshParameters(updatedItem)
        updateSelectedCurrency(item)
    }

    override fun onParameterClick(item: SearchFilterParameterViewData) {
        // Expanding, collapsing and switch toggles are applied directly. refreshParameters then
        // applies group visibility and switchOff rules again. Every other type goes to
        // showParameterUseCase, which opens its screen through an onShow* callback.
        when (item) {
            is SearchFilterExpandCollapseButtonViewData -> {
                // The event receives the new state. For example, a collapsed button reports true.
                sendAdditionalSearchParametersExpandedEvent(!item.isExpanded)
                val newItem = item.copy(screenParameter = item.screenParameter.copy(isExpanded = !item.isExpanded))
                parametersLiveDataHandler.refreshParameters(newItem)
            }
            is SearchFilterSwitchViewData -> {
                val updatedItem = item.copy(
                    screenParameter = item.screenParameter.copy(
                        isChecked = !item.screenParameter.isChecked
                    )
                )
                parametersLiveDataHandler.refreshParameters(updatedItem)
            }
            else -> {
                showParameterUseCase.execute(item.screenParameter, this)
            }
        }
        // Click analytics are sent for every item type.
        sendParameterClicked(item)
    }

    override fun onParameterClear(item: SearchFilterParameterViewData) {
        // A region or mark item that is not in the visible list returns early, skipping analytics.
        // Types not listed here only send analytics.
        when (item) {
            is SearchFilterSelectRegionViewData -> {
                val currentRegion = getCurrentRegionViewData() ?: return
                // Removes the saved region and city keys as well as emptying the item.
                clearRegionCitySelection()
                val updatedParameter = databaseRegionFactory.createEmptySearchFilterSelectRegionViewData(
                    oldSearchFilterSelectRegionViewData = currentRegion
                )
                parametersLiveDataHandler.refreshParameters(updatedParameter)
            }
            is SearchFilterMarkModelViewData -> {
                val currentMarkModel = getCurrentMarkModelViewData() ?: return
                val updateParameter = markModelFactory.createEmptySearchFilterMarkViewData(currentMarkModel)
                parametersLiveDataHandler.refreshParameters(updateParameter)
            }
            is SearchFilterSelectViewData -> {
                // -1 goes to the mapper as the id. Unless some item has id -1,
                // sendDialogSelectionEvent finds no label and sends nothing.
                setDialogSelection(item.screenParameter.name, -1)
            }
        }
        sendParameterClicked(item)
    }

    override fun onInputValidationResult(updatedParameter: SearchFilterParameterViewData) {
        parametersLiveDataHandler.refreshParameters(updatedParameter)
    }

    override fun onShowRegionParameterScreen() {
        launch {
            navigationLiveData.value = SearchFilterNavigation.ShowRegionScreen
        }
    }

    override fun onShowMarkModelParameterScreen(parameterKey: String) {
        launch {
            navigationLiveData.value = SearchFilterNavigation.ShowMarkModelSelectionScreen(
                viewModelData.categoryId,
                parameterKey,
                isOnlyBrandSelectionMode
            )
        }
    }

    override fun onShowSelectDialog(selectParameter: SearchFilterSelectParameter) {
        launch {
            // hasSearch picks the dialog with a search field, which is filtered by
            // DefaultOptionsFilter. Both dialog types get the same mapped data.
            navigationLiveData.value = if (selectParameter.hasSearch) {
                SearchFilterNavigation.ShowSelectSearchDialog(selectDialogDataMapper.map(selectParameter))
            } else {
                SearchFilterNavigation.ShowSelectDialog(selectDialogDataMapper.map(selectParameter))
            }
            // The name is recorded so that onSelectDialogFinish knows which parameter to update.
            selectDialogParameterName = selectParameter.name
        }
    }

    internal fun onLatestSearchesViewed() {
        latestSearchesAnalyticsFacade.onLatestSearchesViewed("search_submit")
    }

    internal fun onLatestSearchButtonClicked(latestSearch: LatestSearchData) {
        // The use case reports back through openLatestSearchResults on this ViewModel. The click
        // analytics are sent after it returns.
        openLatestSearchResultsUseCase.execute(
            latestSearch = latestSearch,
            presenter = this
        )
        latestSearchesAnalyticsFacade.onLatestSearchClicked(
            "search_submit",
            latestSearch.categoryId.toString(),
            latestSearch.analyticsData
        )
    }

    private fun loadLatestSearches() {
        // The latest-searches block is loaded only for category id 2.
        if (viewModelData.categoryId != 2L) {
            return
        }
        launch(ioContext) {
            when (val response = latestSearchRepository.getLatestSearches()) {
                is Response.Success -> {
                    updateParametersWithLatestSearches(
                        latestSearchesData = response.result,
                        onSearchesViewed = { onLatestSearchesViewed() },
                        onSearchClicked = { onLatestSearchButtonClicked(it) }
                    )
                }
                is Response.Error -> {
                    // A failed fetch still refreshes the item, with null data and no callbacks.
                    updateParametersWithLatestSearches(null, null, null)
                }
            }
        }
    }

    private fun updateParametersWithLatestSearches(
        latestSearchesData: LatestSearchesData?,
        onSearchesViewed: ((Unit) -> Unit)?,
        onSearchClicked: ((LatestSearchData) -> Unit)?
    ) {
        // Called from the IO coroutine, so the list update is moved to uiContext.
        launch(uiContext) {
            val latestSearchesParameter = SearchFilterLatestSearchesViewData(
                screenParameter = SearchFilterLatestSearchesParameter(
                    latestSearchesData = latestSearchesData,
                    onSearchViewed = onSearchesViewed,
                    onSearchClicked = onSearchClicked
                )
            )
            // Replaced by name like any other parameter, so it goes through the same visibility
            // rules.
            parametersLiveDataHandler.refreshParameters(latestSearchesParameter)
        }
    }

    private fun loadParameters() {
        // Clears a previous error and shows loading before the IO work starts. These values are
        // set directly, without launch.
        errorLiveData.value = false
        loadingLiveData.value = true
        // Falls back to an empty list when nothing was saved, for example on the first start.
        val selectedParameters = savedStateHandle.get<List<SearchFilterSelectedParameter>>(PARAMETERS_KEY) ?: listOf()
        launch(ioContext) {
            loadSearchFilterParametersUseCase.execute(viewModelData.searchQueryBuilder, selectedParameters, this@SearchFilterViewModel)
        }
    }

    private fun showParameters(
        screenParameters: List<SearchFilterScreenParameter>,
        selectedParameters: List<SearchFilterSelectedParameter>,
        isCleared: Boolean
    ) {
        // The mapper combines the screen definitions with the saved or returned selections.
        val parameters = parameterMapper.map(screenParameters = screenParameters, selectedParameters = selectedParameters)
        // The empty-list analytics event is sent only for category id 2.
        if (isCarParametersEmpty(parameters)) {
            sendEmptyParamsListEvent()
        }
        launch {
            loadingLiveData.value = false
            parametersLiveDataHandler.showParameters(parameters = parameters, isCleared = isCleared)

            // The first price input's currency, if there is one, becomes the app-wide selected
            // currency.
            val selectedCurrency = parameters.filterIsInstance<SearchFilterPriceInputViewData>().firstOrNull()?.screenParameter?.selectedCurrency
            updateSelectedCurrency(selectedCurrency)
        }
    }

    private fun isCarParametersEmpty(parameters: List<SearchFilterParameterViewData>): Boolean {
        return (viewModelData.categoryId == 2L &&
                parameters.isEmpty())
    }

    private fun handleInput(text: String?, item: SearchFilterInputViewData) {
        // A null text means the row's current text is used. The value is written into the screen
        // parameter before validation, and the validated item comes back through
        // onInputValidationResult.
        val fromTextValue = text ?: item.text
        item.apply {
            screenParameter.valueText = fromTextValue
        }
        inputValidationUseCase.execute(item, fromTextValue, this)
    }

    private fun handleFromToInput(fromText: String?, toText: String?, item: SearchFilterParameterViewData) {
        // Types other than the two range types yield two empty strings and are still passed to
        // validation.
        val (fromTextValue, toTextValue) = updateAndGetFromToInputText(fromText, toText, item)
        inputValidationUseCase.execute(item, fromTextValue, toTextValue, this)
    }

    private fun updateAndGetFromToInputText(
        changedFromText: String?,
        changedToText: String?,
        parameterViewData: SearchFilterParameterViewData
    ): Pair<String, String> {
        return when (parameterViewData) {
            is SearchFilterInputFromToViewData -> {
                val fromTextValue = changedFromText ?: parameterViewData.fromText
                val toTextValue = changedToText ?: parameterViewData.toText
                // Changes the screen parameter in place, so the stored range is updated even
                // before validation answers. For example, from "100" with toText null keeps the
                // current to-value.
                parameterViewData.screenParameter.rangeValue = RangeValue(fromTextValue, toTextValue)
                Pair(fromTextValue, toTextValue)
            }
            is SearchFilterPriceInputViewData -> {
                val fromTextValue = changedFromText ?: parameterViewData.fromText
                val toTextValue = changedToText ?: parameterViewData.toText
                parameterViewData.screenParameter.rangeValue = RangeValue(fromTextValue, toTextValue)
                Pair(fromTextValue, toTextValue)
            }
            else -> Pair("", "")
        }
    }

    private fun setDialogSelection(parameterName: String, selectedId: Int) {
        // Searches the full list, so selection works even for an item inside a collapsed group.
        // Anything that is not a select parameter is ignored.
        val parameterViewData = parametersLiveDataHandler.getAllParameters().find {
            it.name == parameterName
        }
        val selectParameter = (parameterViewData?.screenParameter as? SearchFilterSelectParameter)
            ?: return

        val updatedParameter = parameterMapper.mapSelectParameter(selectParameter, selectedId)
        parametersLiveDataHandler.refreshParameters(updatedParameter)

        sendDialogSelectionEvent(selectParameter, selectedId)
    }

    private fun sendDialogSelectionEvent(parameter: SearchFilterSelectParameter, selectedId: Int) {
        // Uses the labelRus text of the item whose id matches. No match means no event is sent.
        val selectedItemLabel = parameter.items
            .find { it.id == selectedId }
            ?.label
            ?.labelRus

        if (selectedItemLabel != null) {
            launch(ioContext) {
                searchAnalyticsFacade.sendDialogSelectionItemSelectedEvent(parameter.name, selectedItemLabel)
            }
        }
    }

    private fun updateSelectedCurrency(selectedCurrency: SearchCurrencyData?) {
        // A null currency does nothing. Otherwise the resolver is set before listeners are
        // notified.
        selectedCurrency?.let {
            currencyResolver.setSelectedCurrency(it.key)
            currencyChangeNotifier.onCurrencyChanged()
        }
    }

    private fun sendSearchFilterShowedEvent() {
        launch(ioContext) {
            searchAnalyticsFacade.sendSearchFilterShowedEvent(
                searchQueryBuilder = viewModelData.searchQueryBuilder,
                categoryId = viewModelData.categoryId,
                categoryName = viewModelData.categoryName,
                previousScreenSource = viewModelData.source
            )
        }
    }

    private fun sendAdditionalSearchParametersExpandedEvent(isExpanded: Boolean) {
        launch(ioContext) {
            searchAnalyticsFacade.sendAdditionalSearchParametersExpandedEvent(isExpanded)
        }
    }

    private fun sendEmptyParamsListEvent() {
        launch(ioContext) {
            searchAnalyticsFacade.sendEmptyParamsListEvent()
        }
    }

    private fun sendSearchFilterSubmitEvent(searchQueryBuilder: SearchQueryBuilder) {
        launch(ioContext) {
            searchAnalyticsFacade.sendSearchFilterSubmitEvent(
                previousScreenSource = viewModelData.source,
                searchQueryBuilder = searchQueryBuilder,
                categoryName = viewModelData.categoryName
            )
        }
    }

    private fun sendParameterClicked(item: SearchFilterParameterViewData) {
        launch(ioContext) {
            searchAnalyticsFacade.sendParameterClickedEvent(item.name)
        }
    }

    private fun saveRegionCity(regionParam: SearchDependentParameterViewData) {
        // A null key list writes nothing, and names other than these two are ignored. A blank key
        // is stored as null; the parameter name is written under the name key and the id under the id key.
        regionParam.selectedKeys?.forEach {
            val id = it.parameterKey?.takeIf { it.isNotBlank() }
            when (it.parameterName) {
                "region.list" -> {
                    settingsEditor.putString("last_region_param_name", it.parameterName)
                    settingsEditor.putString("last_region_id", id)
                }
                "region" -> {
                    settingsEditor.putString("last_city_param_name", it.parameterName)
                    settingsEditor.putString("last_city_id", id)
                }
            }
        }
    }

    private fun clearRegionCitySelection() {
        // Runs when the filter is cleared and when the region is cleared, so both region and city
        // are forgotten.
        settingsEditor.remove("last_region_param_name")
        settingsEditor.remove("last_region_id")
        settingsEditor.remove("last_city_param_name")
        settingsEditor.remove("last_city_id")
    }

    private fun getCurrentRegionViewData(): SearchFilterSelectRegionViewData? {
        // Returns the first region item in the visible list, or null when it is missing or hidden.
        return getCurrentParameterViewDataList()
            .filterIsInstance<SearchFilterSelectRegionViewData>()
            .firstOrNull()
    }

    private fun getCurrentMarkModelViewData(): SearchFilterMarkModelViewData? {
        return getCurrentParameterViewDataList()
            .filterIsInstance<SearchFilterMarkModelViewData>()
            .firstOrNull()
    }

    private fun getCurrentParameterViewDataList(): List<SearchFilterParameterViewData> {
        return parametersLiveDataHandler.getCurrentParameters()
    }

    private fun getSelectedParameters(): List<SearchFilterScreenParameter> {
        return parametersLiveDataHandler.getSelectedParameters()
    }

    private fun getParametersToSave(): List<SearchFilterSelectedParameter> {
        // One screen parameter may produce several saved entries, so the results are flattened.
        return getSelectedParameters().flatMap {
            selectedParameterFactory.getSelectedParameter(it)
        }
    }

    private fun hasGoodPriceOrSaleParameter(screenParameters: List<SearchFilterScreenParameter>): Boolean {
        // Matches by parameter name only.
        return screenParameters.any { it.name == "great-price-segment" || it.name == "has-discount" }
    }

    companion object {
        /**
         * The key under which onSaveInstanceState stores the selection and loadParameters reads it
         * back.
         */
        private const val PARAMETERS_KEY = "parameters"
    }
}
