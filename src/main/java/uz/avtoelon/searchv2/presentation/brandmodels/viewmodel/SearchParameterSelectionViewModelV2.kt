/*
 * Turns the user's make, model, modification, region and city picks into
 * SearchDependentParameterViewData and navigation events for the search filter flow. Make and
 * model are kept in private LiveData that makeAndModelLiveData combines. selectedBrand and
 * selectedRegion carry a pick from one screen's callback to the next. Before publishing a new mark
 * or region value, several paths republish the previous one on removedParametersLiveData. Mapping
 * in the coroutine paths runs on ioContext, and selectedCategoryId, set by onSearchStarted,
 * decides whether a modification step is offered and which category the repository lookups use.
 */
package uz.avtoelon.searchv2.presentation.brandmodels.viewmodel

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
import kz.albevo.archextension.extensions.combineAndCompute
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

private const val EMPTY = ""
/**
 * Tags the failures logged from onEmptyRegionParameterValueShowed.
 */
private val TAG: String = Logger.makeLogTag("SearchParameterSelectionViewModelV2")

public class SearchParameterSelectionViewModelV2(
    private val createDependentMakeParamsUseCase: SearchCreateDependentMakeParamsUseCase,
    private val dependentParameterMapper: SearchDependentParameterViewDataMapper,
    private val modificationRepository: SearchModificationRepository,
    private val regionCityRepository: SearchRegionCityRepository,
    private val editor: Settings.Editor,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    uiContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(uiContext) {
    private val _navigationLiveData = TorvilioMutableLiveData<SearchParameterNavigation>()
    public val navigationLiveData: LiveData<SearchParameterNavigation>
        get() = this._navigationLiveData

    private val _markDependentParametersLiveData = TorvilioMutableLiveData<SearchDependentParameterViewData>()
    public val markDependentParametersLiveData: LiveData<SearchDependentParameterViewData>
        get() = this._markDependentParametersLiveData

    private val _regionCityLiveData = TorvilioMutableLiveData<SearchDependentParameterViewData>()
    public val regionCityLiveData: LiveData<SearchDependentParameterViewData>
        get() = this._regionCityLiveData

    private val _cacheRegionCityLiveData = TorvilioMutableLiveData<SearchDependentParameterViewData>()
    public val cacheRegionCityLiveData: LiveData<SearchDependentParameterViewData>
        get() = this._cacheRegionCityLiveData

    private val _removedParametersLiveData = TorvilioMutableLiveData<SearchDependentParameterViewData>()
    public val removedParametersLiveData: LiveData<SearchDependentParameterViewData>
        get() = this._removedParametersLiveData

    private val makeLiveData = MutableLiveData<SearchDependentHtmlValue>()
    private val _modelLiveData = MutableLiveData<SearchDependentHtmlValue>()
    public val modelLiveData: LiveData<SearchDependentHtmlValue>
        get() = this._modelLiveData

    private val modificationLiveData = MutableLiveData<SearchDependentHtmlValue>()

    // Keys of the currently selected make and model
    public val makeAndModelLiveData: LiveData<Pair<String, String>> =
        makeLiveData.combineAndCompute(_modelLiveData) { make, model -> make.key to model.key }

    // Parameter name given to createMakeParameter by onBrandSelected and onAllModelSelected, and
    // carried in onBrandSelected's navigation events. It is read at call time, so changing it
    // affects only later picks.
    public var selectedParameter: String = "auto.car.mm"

    // Set by onBrandSelected and read by onModelSelected. It is reset to null once a final mark
    // value has been published, so a later onModelSelected with no new brand only stores the model
    // and returns.
    public var selectedBrand: SearchDependentHtmlValue? = null
    // Set by onRegionSelected; selectCity takes and clears it, while onAllCitySelected reads it
    // without clearing.
    public var selectedRegion: SearchDependentHtmlValue? = null

    // Starts at 2L and is replaced by onSearchStarted. Only 2L lets onModelSelected route to the
    // modification screen, and every region or city lookup passes this value through.
    private var selectedCategoryId: Long = 2L

    // The make LiveData is updated in every case. A parent brand with isOnlyBrandSelection
    // publishes the make parameter and BrandSelected. A parent brand otherwise only navigates to
    // SelectMark and keeps selectedBrand for the model step. A non-parent brand publishes its make
    // parameter, navigates with ModelSelected and clears selectedBrand.
    public fun onBrandSelected(brand: SearchDependentHtmlValue, isOnlyBrandSelection: Boolean) {
        makeLiveData.value = brand
        selectedBrand = brand

        val parameterName = selectedParameter
        if (brand.isParent) {
            if (isOnlyBrandSelection) {
                _markDependentParametersLiveData.value = dependentParameterMapper.map(
                    createDependentMakeParamsUseCase.createMakeParameter(parameterName, brand)
                )
                _navigationLiveData.value = SearchParameterNavigation(
                    AdvertSearchNavigation.BrandSelected,
                    parameterName
                )
            } else {
                _navigationLiveData.value = SearchParameterNavigation(
                    AdvertSearchNavigation.SelectMark,
                    parameterName
                )
            }
        } else {
            _markDependentParametersLiveData.value = dependentParameterMapper.map(
                createDependentMakeParamsUseCase.createMakeParameter(parameterName, brand)
            )
            _navigationLiveData.value = SearchParameterNavigation(AdvertSearchNavigation.ModelSelected)
            selectedBrand = null
        }
    }

    // The model is stored before the brand check, so it is kept even when no brand is pending. The
    // modification lookup is read through result on the calling thread, not on ioContext. A null
    // or empty result, or any category other than 2L, publishes the merged make and model at once.
    // A non-empty result in category 2L only navigates to SelectModification and leaves
    // selectedBrand set.
    public fun onModelSelected(model: SearchDependentHtmlValue) {
        _modelLiveData.value = model
        val brand = selectedBrand ?: return

        val modifications = modificationRepository.getModifications(brand.key, model.key).result
        // Modifications are offered only in the car category
        if (modifications.isNullOrEmpty().not() && selectedCategoryId == 2L) {
            _navigationLiveData.value = SearchParameterNavigation(AdvertSearchNavigation.SelectModification)
        } else {
            removeOldMarkDependentParameters()
            _markDependentParametersLiveData.value = dependentParameterMapper.map(
                createDependentMakeParamsUseCase.mergeDependentMakeParameters(brand, model)
            )
            _navigationLiveData.value = SearchParameterNavigation(AdvertSearchNavigation.ModelSelected)
            selectedBrand = null
        }
    }

    // Brand and model come from the LiveData rather than selectedBrand, so this still works after
    // selectedBrand was cleared; if either is null the coroutine ends without publishing. The old
    // mark value is moved to removedParametersLiveData before the new one is computed on ioContext
    // and set.
    public fun onModificationSelected(modification: SearchDependentHtmlValue): Job = launch(uiContext) {
        modificationLiveData.value = modification
        val brand = makeLiveData.value ?: return@launch
        val model = _modelLiveData.value ?: return@launch
        removeOldMarkDependentParameters()
        _markDependentParametersLiveData.value = withContext(ioContext) {
            dependentParameterMapper.map(
                createDependentMakeParamsUseCase.mergeDependentMakeParameters(brand, model, modification)
            )
        }
        _navigationLiveData.value = SearchParameterNavigation(AdvertSearchNavigation.ModificationSelected)
    }

    public fun onCitySelected(city: SearchDependentHtmlValue) {
        selectCity(city, shouldLoadRegion = false)
    }

    public fun onSearchClicked() {
        _navigationLiveData.value = SearchParameterNavigation(AdvertSearchNavigation.SearchCityRegion)
    }

    // Returns before launching when no make has been picked. Otherwise the make parameter is
    // rebuilt without a model on ioContext, replacing the previous mark value.
    public fun onAllModelSelected() {
        val make = makeLiveData.value ?: return
        launch(uiContext) {
            val modelParameter = selectedParameter
            val newMarkModelValue = withContext(ioContext) {
                dependentParameterMapper.map(
                    createDependentMakeParamsUseCase.createMakeParameter(modelParameter, make)
                )
            }
            removeOldMarkDependentParameters()
            _markDependentParametersLiveData.value = newMarkModelValue
            _navigationLiveData.value = SearchParameterNavigation(AdvertSearchNavigation.ModelSelected)
        }
    }

    // Publishes make and model merged without a modification, and returns without launching when
    // either is missing.
    public fun onAllModificationSelection() {
        val brand = makeLiveData.value ?: return
        val model = _modelLiveData.value ?: return
        launch(uiContext) {
            val newMarkModelValue = withContext(ioContext) {
                dependentParameterMapper.map(
                    createDependentMakeParamsUseCase.mergeDependentMakeParameters(brand, model)
                )
            }
            removeOldMarkDependentParameters()
            _markDependentParametersLiveData.value = newMarkModelValue
            _navigationLiveData.value = SearchParameterNavigation(AdvertSearchNavigation.ModificationSelected)
        }
    }

    // Needs no prior pick: the parameter comes from selectedParameterName alone and replaces
    // whatever mark value was published before.
    public fun onAllBrandSelected(selectedParameterName: String): Job = launch(uiContext) {
        val newMarkModelValue = withContext(ioContext) {
            dependentParameterMapper.map(
                createDependentMakeParamsUseCase.createEmptyMakeDependentParameter(selectedParameterName)
            )
        }
        removeOldMarkDependentParameters()
        _markDependentParametersLiveData.value = newMarkModelValue
        _navigationLiveData.value = SearchParameterNavigation(AdvertSearchNavigation.BrandSelected)
    }

    // Replaces any published region or city value with the empty region parameter; selectedRegion
    // is left as it is.
    public fun onAllRegionSelected() {
        removeOldRegionCityParameters()
        _regionCityLiveData.value = dependentParameterMapper.map(makeEmptyRegionCity())
        _navigationLiveData.value = SearchParameterNavigation(AdvertSearchNavigation.RegionAllSelected)
    }

    // Publishes the picked region with no city key. It returns without changes if onRegionSelected
    // has not run since the last city pick cleared it.
    public fun onAllCitySelected() {
        val region = selectedRegion ?: return
        removeOldRegionCityParameters()
        _regionCityLiveData.value = dependentParameterMapper.map(makeRegionValue(region))
        _navigationLiveData.value = SearchParameterNavigation(AdvertSearchNavigation.CityAllSelected)
    }

    // Does nothing when no mark value has been published yet. It must run before the new value is
    // set, or the value it reports would be the new one.
    private fun removeOldMarkDependentParameters() {
        _markDependentParametersLiveData.value?.let {
            _removedParametersLiveData.value = it
        }
    }

    private fun removeOldRegionCityParameters() {
        _regionCityLiveData.value?.let {
            _removedParametersLiveData.value = it
        }
    }

    public fun onSelectRegionClicked() {
        _navigationLiveData.value = SearchParameterNavigation(AdvertSearchNavigation.SelectRegionCity)
    }

    // Unlike onCitySelected, the region is looked up from the city key, so no prior
    // onRegionSelected is needed; the picked region is still cleared.
    public fun onPopularCitySelected(city: SearchDependentHtmlValue) {
        selectCity(city, shouldLoadRegion = true)
    }

    // Only records the region and navigates; nothing is published until a city, or all cities, is
    // chosen.
    public fun onRegionSelected(region: SearchDependentHtmlValue) {
        selectedRegion = region
        _navigationLiveData.value = SearchParameterNavigation(AdvertSearchNavigation.RegionSelected)
    }

    // Restores the last saved region (and city, if any) into the cached region parameter
    public fun onEmptyRegionParameterValueShowed(): Job = launch(CoroutineExceptionHandler { _, e ->
        Logger.e(TAG, e.localizedMessage, e)
    }) {
        // Saved values are (parameter name, id) pairs, and only the id is used. Without a saved
        // region nothing is restored, even if a city was saved.
        val region = getSavedRegion() ?: return@launch

        val city = getSavedCity()
        // With no saved city, the region is looked up by its id, and a missing region ends the
        // coroutine. With a city, both region and city are looked up by the city id and the saved
        // region id is not used. Nothing is published unless both lookups return a value.
        if (city == null) {
            val regionParameter = withContext(ioContext) {
                regionCityRepository.getRegionByKey(region.second, selectedCategoryId).result
            }?.let(::makeRegionValue) ?: return@launch
            _cacheRegionCityLiveData.value = dependentParameterMapper.map(regionParameter)
        } else {
            val regionHtmlValue = withContext(ioContext) {
                regionCityRepository.getRegionByCity(city.second, selectedCategoryId).result
            }
            val cityHtmlValue = withContext(ioContext) {
                regionCityRepository.getCity(city.second, selectedCategoryId).result
            }
            if (regionHtmlValue != null && cityHtmlValue != null) {
                val cityParameter = makeRegionCityValue(regionHtmlValue, cityHtmlValue)
                _cacheRegionCityLiveData.value = dependentParameterMapper.map(cityParameter)
            }
        }
    }

    public fun onRestartMarkNavigation() {
        _navigationLiveData.value = SearchParameterNavigation(AdvertSearchNavigation.ModelSelected)
    }

    public fun onRestartRegionNavigation() {
        _navigationLiveData.value = SearchParameterNavigation(AdvertSearchNavigation.CitySelected)
    }

    /**
     * Runs on ioContext, so results are posted rather than set; selectedRegion is read and cleared
     * on the calling thread before that background coroutine starts.
     */
    private fun selectCity(item: SearchDependentHtmlValue, shouldLoadRegion: Boolean) {
        val pickedRegion = selectedRegion
        selectedRegion = null
        launch(ioContext) {
            // A null region, whether from the lookup or because no region was picked, ends the
            // coroutine, so neither the value nor the navigation is posted.
            val region = (if (shouldLoadRegion) {
                regionCityRepository.getRegionByCity(item.key, selectedCategoryId).result
            } else {
                pickedRegion
            }) ?: return@launch
            _regionCityLiveData.postValue(dependentParameterMapper.map(makeRegionCityValue(region, item)))
            _navigationLiveData.postValue(SearchParameterNavigation(AdvertSearchNavigation.CitySelected))
        }
    }

    // Has the region.list name, an empty title and no keys; onAllRegionSelected publishes this
    // value.
    private fun makeEmptyRegionCity(): SearchDependentParameter {
        return SearchDependentParameter("region.list", "", listOf())
    }

    // The title joins both names, so region "North" and city "Riverside" give "North, Riverside".
    // The region key goes under region.list and the city key under region, each with its own
    // parameterId.
    private fun makeRegionCityValue(
        region: SearchDependentHtmlValue,
        city: SearchDependentHtmlValue
    ): SearchDependentParameter {
        return SearchDependentParameter(
            "region.list",
            "${region.title}, ${city.title}",
            listOf(
                SearchDependentParameterKey(
                    "region.list",
                    region.key,
                    region.parameterId
                ),
                SearchDependentParameterKey("region", city.key, city.parameterId)
            )
        )
    }

    // Same shape as makeRegionCityValue, but with the region title alone and only the region key.
    private fun makeRegionValue(region: SearchDependentHtmlValue): SearchDependentParameter {
        return SearchDependentParameter(
            "region.list",
            region.title,
            listOf(
                SearchDependentParameterKey(
                    "region.list",
                    region.key,
                    region.parameterId
                )
            )
        )
    }

    // Both stored strings must be non-blank: a saved name with a blank id, or the reverse, gives
    // null.
    private fun getSavedRegion(): Pair<String, String>? {
        val name = editor.getString("last_region_param_name", "")
        val id = editor.getString("last_region_id", "")
        return if (id.isBlank() || name.isBlank()) null else name to id
    }

    // Same rule as getSavedRegion, read from the city keys.
    private fun getSavedCity(): Pair<String, String>? {
        val name = editor.getString("last_city_param_name", "")
        val id = editor.getString("last_city_id", "")
        return if (id.isBlank() || name.isBlank()) null else name to id
    }

    // Affects only calls made after it; until then the category stays 2L.
    public fun onSearchStarted(categoryId: Long) {
        selectedCategoryId = categoryId
    }
}
