/*
 * Drives the search screen's choice of make, model and modification, and of region and city, and
 * turns each final choice into view data for the screen. Each on* handler updates the private
 * holders. It then builds a SearchDependentParameter, either through the use case or through the
 * private region builders, and maps it to view data. Next it publishes the result to the mark or
 * region stream and emits a navigation event. Before a new mark value replaces an old one, the old
 * one is sent to removedParametersLiveData. Brand, model, region and category state is shared
 * across calls, so handlers depend on earlier ones: onModelSelected needs a parent brand from
 * onBrandSelected, and city selection needs onRegionSelected.
 */
package uz.avtoelon.search.presentation.selectparam

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.archextension.extensions.combineAndCompute
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.Settings
import uz.avtoelon.search.domain.SearchModificationRepository
import uz.avtoelon.search.domain.SearchRegionCityRepository
import uz.avtoelon.search.domain.htmlvalue.SearchCreateDependentMakeParamsUseCase
import uz.avtoelon.search.domain.model.SearchDependentHtmlValue
import uz.avtoelon.search.domain.model.SearchDependentParameter
import uz.avtoelon.search.domain.model.SearchDependentParameterKey
import uz.avtoelon.search.presentation.mapper.SearchDependentParameterViewDataMapper
import uz.avtoelon.search.presentation.model.AdvertSearchNavigation
import uz.avtoelon.search.presentation.model.SearchDependentParameterViewData
import uz.avtoelon.search.presentation.model.SearchParameterNavigation
import uz.avtoelon.util.CoroutineViewModel

/**
 * Both contexts can be swapped through the constructor. Use-case, mapper and repository work
 * inside launched coroutines runs on ioContext, and LiveData writes happen back on uiContext.
 */
class SearchParameterSelectionViewModel(
    private val createDependentMakeParamsUseCase: SearchCreateDependentMakeParamsUseCase,
    private val dependentParameterMapper: SearchDependentParameterViewDataMapper,
    private val modificationRepository: SearchModificationRepository,
    private val regionCityRepository: SearchRegionCityRepository,
    private val editor: Settings.Editor,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    uiContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(uiContext) {

    private val _navigationLiveData = TorvilioMutableLiveData<SearchParameterNavigation>()
    val navigationLiveData: LiveData<SearchParameterNavigation>
        get() = _navigationLiveData

    private val _markDependentParametersLiveData = TorvilioMutableLiveData<SearchDependentParameterViewData>()
    val markDependentParametersLiveData: LiveData<SearchDependentParameterViewData>
        get() = _markDependentParametersLiveData

    /**
     * Receives the value that was published on the mark or region stream just before it is
     * overwritten, so observers can drop the superseded selection.
     */
    private val _removedParametersLiveData = TorvilioMutableLiveData<SearchDependentParameterViewData>()
    val removedParametersLiveData: LiveData<SearchDependentParameterViewData>
        get() = _removedParametersLiveData

    private val _regionCityLiveData = TorvilioMutableLiveData<SearchDependentParameterViewData>()
    val regionCityLiveData: LiveData<SearchDependentParameterViewData>
        get() = _regionCityLiveData

    /**
     * Filled only by onEmptyRegionParameterValueShowed, from the region and city keys stored in
     * Settings.
     */
    private val _cacheRegionCityLiveData = TorvilioMutableLiveData<SearchDependentParameterViewData>()
    val cacheRegionCityLiveData: LiveData<SearchDependentParameterViewData>
        get() = _cacheRegionCityLiveData

    /**
     * Read by onBrandSelected and onAllModelSelected as the parameter name given to the use case
     * and to SelectMark navigation.
     */
    var selectedParameter: String = "auto.car.mm"

    /**
     * Starts at 2 and changes only through onSearchStarted. It decides whether modifications are
     * offered and is passed to every region and city lookup.
     */
    private var selectedCategoryId: Long = 2L

    private val makeLiveData = MutableLiveData<SearchDependentHtmlValue>()
    private val _modelLiveData = MutableLiveData<SearchDependentHtmlValue>()

    val modelLiveData: LiveData<SearchDependentHtmlValue>
        get() = _modelLiveData

    private val modificationLiveData = MutableLiveData<SearchDependentHtmlValue>()

    /**
     * Pairs the make key with the model key, taken from the two private holders.
     */
    val makeAndModelLiveData: LiveData<Pair<String, String>> = makeLiveData.combineAndCompute(_modelLiveData) {
        make, model -> make.key to model.key
    }

    /**
     * Set by onBrandSelected and needed by onModelSelected. It is cleared once a final mark value
     * is published, while makeLiveData keeps the brand for the "all" handlers.
     */
    var selectedBrand: SearchDependentHtmlValue? = null
    /**
     * Set only by onRegionSelected. onAllCitySelected and the ordinary city path read it.
     */
    var selectedRegion: SearchDependentHtmlValue? = null

    fun onBrandSelected(brand: SearchDependentHtmlValue) {
        makeLiveData.value = brand
        selectedBrand = brand

        val paramName = selectedParameter

        // A parent brand still needs a model, so the screen goes to SelectMark and the brand stays
        // in selectedBrand. Any other brand is final by itself and is published at once.
        if (brand.isParent) {
            _navigationLiveData.value = SearchParameterNavigation(
                navigation = AdvertSearchNavigation.SelectMark,
                parameterKey = paramName
            )
        } else {
            val dependentParameter = createDependentMakeParamsUseCase.createMakeParameter(
                paramName,
                brand
            )
            _markDependentParametersLiveData.value = dependentParameterMapper.map(dependentParameter)

            _navigationLiveData.value = SearchParameterNavigation(
                navigation = AdvertSearchNavigation.ModelSelected
            )

            selectedBrand = null
        }
    }

    fun onModelSelected(model: SearchDependentHtmlValue) {
        _modelLiveData.value = model
        // The model is stored before this check, so onModificationSelected can still use it even
        // when no brand is pending and the method returns here.
        val brand = selectedBrand ?: return

        // This call runs on the calling thread, not on ioContext.
        val modificationResponse = modificationRepository.getModifications(
            brand.key, model.key
        )

        // Modification selection is offered only for category 2
        if (modificationResponse.result.isNullOrEmpty() || selectedCategoryId != 2L) {

            // Example: with category 3, the brand and model are merged directly even when
            // modifications exist.
            removeOldMarkDependentParameters()
            val dependentParameter = createDependentMakeParamsUseCase.mergeDependentMakeParameters(
                brand, model
            )

            _markDependentParametersLiveData.value = dependentParameterMapper.map(dependentParameter)
            _navigationLiveData.value = SearchParameterNavigation(AdvertSearchNavigation.ModelSelected)

            selectedBrand = null
        } else {
            // selectedBrand is kept here. The brand and model stay in their holders for
            // onModificationSelected or onAllModificationSelection.
            _navigationLiveData.value = SearchParameterNavigation(
                navigation = AdvertSearchNavigation.SelectModification
            )
        }
    }

    /**
     * Uses makeLiveData rather than selectedBrand, so it still works after selectedBrand was
     * cleared. It publishes a brand-only value.
     */
    fun onAllModelSelected() {
        val brand = makeLiveData.value ?: return

        launch(uiContext) {
            val paramName = selectedParameter
            val dependentMakeParameter = withContext(ioContext) {
                val dependentParameter = createDependentMakeParamsUseCase.createMakeParameter(
                    paramName,
                    brand
                )

                dependentParameterMapper.map(dependentParameter)
            }

            // Runs after the IO step, back on uiContext, so the removed stream gets exactly the
            // value that is about to be replaced.
            removeOldMarkDependentParameters()

            _markDependentParametersLiveData.value = dependentMakeParameter
            _navigationLiveData.value = SearchParameterNavigation(AdvertSearchNavigation.ModelSelected)
        }
    }

    /**
     * Needs no selected region. It publishes a "region.list" parameter with an empty value and no
     * keys, after moving any earlier region value to the removed stream.
     */
    fun onAllRegionSelected() {

        removeOldRegionCityParameters()

        val empty = makeEmptyRegionCity()
        val dependentMapValue = dependentParameterMapper.map(empty)
        _regionCityLiveData.value = dependentMapValue

        _navigationLiveData.value = SearchParameterNavigation(AdvertSearchNavigation.RegionAllSelected)
    }

    /**
     * Without a region picked through onRegionSelected nothing happens. selectedRegion is not
     * cleared here.
     */
    fun onAllCitySelected(){
        val region = selectedRegion ?: return

        removeOldRegionCityParameters()

        val dependentParameter = makeRegionValue(region)
        val dependentMapValue = dependentParameterMapper.map(dependentParameter)
        _regionCityLiveData.value = dependentMapValue

        _navigationLiveData.value = SearchParameterNavigation(AdvertSearchNavigation.CityAllSelected)
    }

    private fun makeEmptyRegionCity(): SearchDependentParameter {
        return SearchDependentParameter("region.list", "", emptyList())
    }

    /**
     * Returns the launched Job. The modification is stored first, and both the make and the model
     * holders must be set before anything is published.
     */
    fun onModificationSelected(modification: SearchDependentHtmlValue) = launch(uiContext) {
        modificationLiveData.value = modification

        val brand = makeLiveData.value ?: return@launch

        val model = _modelLiveData.value ?: return@launch

        val value = withContext(ioContext) {
            val dependentParameter = createDependentMakeParamsUseCase.mergeDependentMakeParameters(
                brand,
                model,
                modification
            )

            dependentParameterMapper.map(dependentParameter)
        }

        removeOldMarkDependentParameters()
        _markDependentParametersLiveData.value = value

        _navigationLiveData.value = SearchParameterNavigation(AdvertSearchNavigation.ModificationSelected)

    }

    /**
     * The holders are checked before launching, and the brand and model are merged without a
     * modification.
     */
    fun onAllModificationSelection() {
        val brand = makeLiveData.value ?: return
        val model = _modelLiveData.value ?: return

        launch(uiContext) {
            val dependentMakeParameter = withContext(ioContext) {
                val dependentParameter = createDependentMakeParamsUseCase.mergeDependentMakeParameters(
                    brand,
                    model
                )

                dependentParameterMapper.map(dependentParameter)
            }

            removeOldMarkDependentParameters()

            _markDependentParametersLiveData.value = dependentMakeParameter
            _navigationLiveData.value = SearchParameterNavigation(AdvertSearchNavigation.ModificationSelected)
        }
    }

    /**
     * Uses the passed name rather than selectedParameter to build the empty make parameter.
     */
    fun onAllBrandSelected(selectedParameterName: String) = launch(uiContext) {
        val dependentMakeParameter = withContext(ioContext) {
            val dependentParameter = createDependentMakeParamsUseCase.createEmptyMakeDependentParameter(selectedParameterName)
            dependentParameterMapper.map(dependentParameter)
        }

        removeOldMarkDependentParameters()

        _markDependentParametersLiveData.value = dependentMakeParameter
        _navigationLiveData.value = SearchParameterNavigation(AdvertSearchNavigation.BrandSelected)
    }

    /**
     * If nothing was published yet, nothing is emitted. The mark holder itself is left for the
     * caller to overwrite.
     */
    private fun removeOldMarkDependentParameters() {
        _markDependentParametersLiveData.value?.also { old ->
            _removedParametersLiveData.value = old
        }
    }

    /**
     * Same as the mark variant, but for the region stream. Both variants feed the same removed
     * stream.
     */
    private fun removeOldRegionCityParameters() {
        _regionCityLiveData.value?.also { old ->
            _removedParametersLiveData.value = old
        }
    }

    /**
     * "auto.car.mm" and every key other than "region.list" lead to SelectBrandModel carrying the
     * key. Only "region.list" opens SelectRegionCity, and it carries no key.
     */
    fun onDependentValueClicked(key: String) {
        _navigationLiveData.value = if (key == "auto.car.mm") {
            SearchParameterNavigation(
                navigation = AdvertSearchNavigation.SelectBrandModel,
                parameterKey = key
            )
        } else if (key == "region.list") {
            SearchParameterNavigation(
                navigation = AdvertSearchNavigation.SelectRegionCity
            )
        } else {
            SearchParameterNavigation(
                navigation = AdvertSearchNavigation.SelectBrandModel,
                parameterKey = key
            )
        }
    }

    fun onCitySelected(city: SearchDependentHtmlValue) {
        selectCity(city, shouldLoadRegion = false)
    }

    /**
     * A popular city can be picked without choosing a region first, so its region is looked up by
     * the city key.
     */
    fun onPopularCitySelected(city: SearchDependentHtmlValue) {
        selectCity(city, shouldLoadRegion = true)
    }

    private fun selectCity(city: SearchDependentHtmlValue, shouldLoadRegion: Boolean) {
        // Only the region lookup runs on ioContext. selectedRegion is read and written on the
        // calling thread.
        val pickedRegion = selectedRegion
        // If the region cannot be found, or none was picked, nothing is published and no
        // navigation is emitted.
        launch(uiContext) {
            val region = if (shouldLoadRegion) {
                withContext(ioContext) {
                    regionCityRepository.getRegionByCity(city.key, selectedCategoryId).result
                }
            } else {
                pickedRegion
            } ?: return@launch

            // Example: a region titled "North" and a city titled "Port" give the value "North,
            // Port" with two keys.
            val dependentParameter = makeRegionCityValue(region, city)
            val value = dependentParameterMapper.map(dependentParameter)
            _regionCityLiveData.value = value
            _navigationLiveData.value = SearchParameterNavigation(AdvertSearchNavigation.CitySelected)

            // Cleared so the next city pick needs a fresh region, unless one was picked meanwhile.
            if (selectedRegion === pickedRegion) {
                selectedRegion = null
            }
        }
    }

    /**
     * The region key is stored under "region.list" and the city key under "region", each with its
     * own parameterId.
     */
    private fun makeRegionCityValue(
        region: SearchDependentHtmlValue,
        city: SearchDependentHtmlValue
    ) = SearchDependentParameter(
        parameterKey = "region.list",
        value = region.title + ", " + city.title,
        selectedKeys = listOf(
            SearchDependentParameterKey(
                parameterName = "region.list",
                parameterKey = region.key,
                parameterId = region.parameterId
            ),
            SearchDependentParameterKey(
                parameterName = "region",
                parameterKey = city.key,
                parameterId = city.parameterId
            )
        )
    )

    /**
     * Holds a single "region.list" key. onAllCitySelected and the cached-region path use it when
     * no city applies.
     */
    private fun makeRegionValue(
        region: SearchDependentHtmlValue
    ):SearchDependentParameter{
        return SearchDependentParameter(
            parameterKey = "region.list",
            value = region.title,
            selectedKeys = listOf(
                SearchDependentParameterKey(
                    parameterName = "region.list",
                    parameterKey = region.key,
                    parameterId = region.parameterId
                )
            )
        )

    }

    /**
     * Only remembers the region and moves on. A value is published later, when a city or all
     * cities are chosen.
     */
    fun onRegionSelected(region: SearchDependentHtmlValue) {
        selectedRegion = region
        _navigationLiveData.value = SearchParameterNavigation(AdvertSearchNavigation.RegionSelected)
    }

    fun onSearchClicked() {
        _navigationLiveData.value = SearchParameterNavigation(AdvertSearchNavigation.SearchCityRegion)
    }

    /**
     * Must run before lookups that depend on the category, such as modifications and region
     * searches, or they use the default 2.
     */
    fun onSearchStarted(categoryId: Long) {
        selectedCategoryId = categoryId
    }

    /**
     * Failures inside are passed to the handler and logged. It restores the last saved region, or
     * region plus city, into the cache stream, and returns if no region is saved.
     */
    fun onEmptyRegionParameterValueShowed() = launch(CoroutineExceptionHandler { _, throwable ->
        Logger.e(TAG, throwable.localizedMessage, throwable)
    }) {
        val region = getSavedRegion() ?: return@launch

        val city = getSavedCity()

        if (city == null) {
            // With no saved city, the region is looked up by the saved region id, the second
            // element of the pair.
            val entityRegion = withContext(ioContext) {
                regionCityRepository.getRegionByKey(region.second, selectedCategoryId).result
            }

            val dependentParameter = entityRegion?.let {
                makeRegionValue(it)
            } ?: return@launch

            _cacheRegionCityLiveData.value = dependentParameterMapper.map(dependentParameter)
        } else {
            // When a city is saved, both the region and the city are looked up by the city id.
            // These two IO calls run one after the other.
            val entityRegion = withContext(ioContext) {
                regionCityRepository.getRegionByCity(city.second, selectedCategoryId).result
            }

            val entityCity = withContext(ioContext) {
                regionCityRepository.getCity(city.second, selectedCategoryId).result
            }

            // If either lookup returns null, nothing is published.
            if (entityRegion != null && entityCity != null) {
                val dependentParameter = makeRegionCityValue(entityRegion, entityCity)
                _cacheRegionCityLiveData.value = dependentParameterMapper.map(dependentParameter)
            }
        }
    }

    /**
     * Emits the final mark navigation again without changing any published value.
     */
    fun onRestartMarkNavigation(){
        _navigationLiveData.value = SearchParameterNavigation(AdvertSearchNavigation.ModelSelected)
    }

    /**
     * Emits the final region navigation again without changing any published value.
     */
    fun onRestartRegionNavigation(){
        _navigationLiveData.value = SearchParameterNavigation(AdvertSearchNavigation.CitySelected)
    }

    /**
     * Missing keys fall back to "", so the region counts as saved only when both strings are
     * non-blank. It returns the pair (parameter name, id).
     */
    private fun getSavedRegion(): Pair<String, String>? {
        val parameterName = editor.getString("last_region_param_name", "")
        val regionId = editor.getString("last_region_id", "")

        return if (regionId.isNotBlank() && parameterName.isNotBlank()) {
            parameterName to regionId
        } else {
            null
        }
    }

    /**
     * Same rule as getSavedRegion, applied to the city keys.
     */
    private fun getSavedCity(): Pair<String, String>? {
        val parameterName = editor.getString("last_city_param_name", "")
        val cityId = editor.getString("last_city_id", "")

        return if (cityId.isNotBlank() && parameterName.isNotBlank()) {
            parameterName to cityId
        } else null
    }
}
