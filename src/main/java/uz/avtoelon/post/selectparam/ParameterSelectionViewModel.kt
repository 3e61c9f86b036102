/*
 * Drives the parameter-picking screens for an advert: make, model and modification, then price and
 * common values, then region and city. Each UI callback updates private selection fields and
 * LiveData, and emits a one-shot navigation event that tells the screen where to go next. The
 * behaviour splits on isPostStep() (category 2 and not editing). In that mode, choices are saved
 * in postStepDependentHtmlValueRepository and merged into one parameter only once a city is
 * chosen. Otherwise each choice is written straight to its own dependent-parameter LiveData. The
 * post-step flow needs brand, model, price, commons and region in that order before the city step
 * does anything.
 */
package uz.avtoelon.post.selectparam

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.archextension.extensions.combineAndCompute
import kz.albevo.authentication.presentation.model.SingleLiveEvent
import kz.albevo.fetcher.Fetcher
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.util.model.getOrNull
import kz.albevo.sdk.util.model.getOrThrow
import uz.avtoelon.model.LiveEvent
import uz.avtoelon.post.domain.PostAdvertData
import uz.avtoelon.post.domain.PostAdvertRepository
import uz.avtoelon.post.domain.PostStepDependentHtmlValueRepository
import uz.avtoelon.post.domain.PostStepDependentHtmlValuesInteractor
import uz.avtoelon.post.domain.RegionCityFromNewPostRepository
import uz.avtoelon.post.domain.RegionCityRepository
import uz.avtoelon.post.domain.analytics.AdvertPostAnalyticsHandler
import uz.avtoelon.post.domain.htmlvalue.CreateDependentMakeParamsUseCase
import uz.avtoelon.post.domain.htmlvalue.GetDependentParamsFromAdvertUseCase
import uz.avtoelon.post.domain.htmlvalue.GetMakeFromAdvertUseCase
import uz.avtoelon.post.domain.model.DependentHtmlValue
import uz.avtoelon.post.domain.model.DependentParameter
import uz.avtoelon.post.domain.model.DependentParameterKey
import uz.avtoelon.post.domain.modification.ModificationUseCase
import uz.avtoelon.post.domain.presenter.PostStepCommonParamsPresenter
import uz.avtoelon.post.params.model.AdvertPostNavigation
import uz.avtoelon.post.params.model.ParameterNavigation
import uz.avtoelon.util.CoroutineViewModel

/**
 * ioContext runs repository and use-case work off the main thread, and uiContext is handed to the
 * base class. Any callback that ends on ioContext publishes with postValue rather than value.
 */
class ParameterSelectionViewModel(
    private val postAdvertRepository: PostAdvertRepository,
    private val regionCityRepository: RegionCityRepository,
    private val postStepDependentHtmlValueRepository: PostStepDependentHtmlValueRepository,
    private val createDependentMakeParamsUseCase: CreateDependentMakeParamsUseCase,
    private val getDependentParamsFromAdvertUseCase: GetDependentParamsFromAdvertUseCase,
    private val getMakeFromAdvertUseCase: GetMakeFromAdvertUseCase,
    private val modificationUseCase: ModificationUseCase,
    private val postStepDependentHtmlValuesInteractor: PostStepDependentHtmlValuesInteractor,
    private val regionCityFromNewPostRepository: RegionCityFromNewPostRepository,
    private val advertPostAnalyticsHandler: AdvertPostAnalyticsHandler,
    private val fetcher: Fetcher,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    uiContext: CoroutineContext = Dispatchers.Main,
) : CoroutineViewModel(uiContext), PostStepCommonParamsPresenter {

    /**
     * Key of the parameter being edited. It is passed along when a parent brand opens model
     * selection, given to createMakeParameter, and used as the key of the reset make parameter.
     */
    var selectedParameter: String = PARAMS_MARK_MODEL

    /**
     * Kept from onBrandSelected until onModelSelected. Outside the post step it is cleared once
     * used, so a later model pick without a new brand changes only modelLiveData.
     */
    var selectedBrand: DependentHtmlValue? = null
    /**
     * Set by onRegionSelected and read by the city callbacks, which clear it again so the next
     * city pick does not reuse a stale region.
     */
    var selectedRegion: DependentHtmlValue? = null
    /**
     * Records whether modification data went into the post-step repository, so a new model can
     * remove it. It is also added to the final merged parameter when non-null.
     */
    private var selectedModification: DependentHtmlValue? = null
    /**
     * Filled by the interactor callbacks below. selectCityPostStep returns early while either of
     * these is null.
     */
    private var selectedPrice: List<DependentHtmlValue>? = null
    private var selectedCommons: List<DependentHtmlValue>? = null

    private val _navigationLiveData = MutableLiveData<LiveEvent<ParameterNavigation>>()
    private val _markModelLiveData = MutableLiveData<DependentParameter>()
    private val _markLiveData = MutableLiveData<DependentParameter>()
    private val _regionCityLiveData = MutableLiveData<DependentParameter>()
    private val _modificationLiveData = MutableLiveData<Map<String, Any?>>()
    /**
     * A SingleLiveEvent, so the merged map of all selected params reaches an observer once rather
     * than on every resubscribe.
     */
    private val _selectedParamsLiveData = SingleLiveEvent<Map<String, Any?>>()
    private val makeLiveData = MutableLiveData<DependentHtmlValue>()
    private val _modelLiveData = MutableLiveData<DependentHtmlValue>()

    /**
     * Emits the make key and model key as a pair, computed from the two private sources.
     */
    val makeAndModelLiveData: LiveData<Pair<String, String>> = makeLiveData.combineAndCompute(_modelLiveData) { make, model ->
        make.key to model.key
    }
    val modelLiveData: LiveData<DependentHtmlValue> get() = _modelLiveData
    val navigationLiveData: LiveData<LiveEvent<ParameterNavigation>> get() = _navigationLiveData
    val markModelLiveData: LiveData<DependentParameter> get() = _markModelLiveData
    val markLiveData: LiveData<DependentParameter> get() = _markLiveData
    val regionCityLiveData: LiveData<DependentParameter> get() = _regionCityLiveData
    val modificationLiveData: LiveData<Map<String, Any?>> get() = _modificationLiveData
    val selectedParamsLiveData: LiveData<Map<String, Any?>> get() = _selectedParamsLiveData

    /**
     * Fills in values the user has not set yet. For a new post that is the region and city from an
     * earlier post; for an edited advert it is mark-model, region-city and make, read from the
     * advert. The null and empty checks stop a later call from overwriting values the user has
     * already picked.
     */
    fun onParametersLoaded() {
        launch {
            val postAdvertData = postAdvertRepository.readPostAdvertData()
            updateRegionCityFromNewPost(postAdvertData)
            val advert = postAdvertData.editedAdvert ?: return@launch

            if (_markModelLiveData.value?.value == null) {
                _markModelLiveData.value = withContext(ioContext) {
                    getDependentParamsFromAdvertUseCase.getParams(advert)
                }
            }

            if (_regionCityLiveData.value?.value == null) {
                _regionCityLiveData.value = withContext(ioContext) {
                    readRegionCityValue(advert)
                }
            }
            // The separate make value is loaded only when the combined mark-model is also empty,
            // so an advert that already gives a combined value does not also show a standalone
            // make.
            if (_markLiveData.value?.value.isNullOrEmpty() && _markModelLiveData.value?.value.isNullOrEmpty()) {
                _markLiveData.value = withContext(ioContext) {
                    getMakeFromAdvertUseCase.getMakeParameter(advert)
                }
            }
        }
    }

    /**
     * A parent brand has children, so the UI is sent on to choose a model with the parameter key.
     * A non-parent brand is itself the final value: a make parameter is built and navigation jumps
     * straight to ModelSelected.
     */
    fun onBrandSelected(brand: DependentHtmlValue) {
        makeLiveData.value = brand
        selectedBrand = brand
        val parameter = selectedParameter

        if (brand.isParent) {
            _navigationLiveData.value = LiveEvent(ParameterNavigation(AdvertPostNavigation.BrandSelected, parameter))
        } else {
            _markLiveData.value = createDependentMakeParamsUseCase.createMakeParameter(parameter, brand)
            _navigationLiveData.value = LiveEvent(ParameterNavigation(AdvertPostNavigation.ModelSelected))
            // Clearing the brand here makes a later onModelSelected return right after updating
            // modelLiveData.
            if (!isPostStep()) {
                selectedBrand = null
            }
        }
    }

    /**
     * Modifications are offered only when the list is non-empty and the category is 2. In every
     * other case the model completes the step, and an empty modification is emitted.
     */
    fun onModelSelected(model: DependentHtmlValue) {
        _modelLiveData.value = model
        val brand = selectedBrand ?: return

        val modifications = modificationUseCase.getModifications(brand.key, model.key)

        if (modifications.isNullOrEmpty() || getSelectedCategoryId() != 2L) {
            if (!isPostStep()) {
                _markModelLiveData.value = createDependentMakeParamsUseCase.mergeDependentMakeParameters(
                    brand,
                    model,
                )
                selectedBrand = null
            } else {
                // A new model makes any stored transmission, fuel and other modification values
                // wrong, so they are removed before the selection is reset.
                if (selectedModification != null) {
                    postStepDependentHtmlValueRepository.removeTransmAndFuelModification()
                    postStepDependentHtmlValueRepository.clearModificationWithoutTransmAndFuel()
                }
                selectedModification = null
            }
            _modificationLiveData.value = modificationUseCase.getEmptyModification()
            _navigationLiveData.value = LiveEvent(ParameterNavigation(AdvertPostNavigation.ModelSelected))
        } else {
            _navigationLiveData.value = LiveEvent(ParameterNavigation(AdvertPostNavigation.SelectModification))
        }
    }

    /**
     * Merges make and model with no modification whether or not this is the post step. It does
     * nothing unless both values are already set.
     */
    fun onSkipModificationSelection() {
        val make = makeLiveData.value ?: return
        val model = _modelLiveData.value ?: return
        _markModelLiveData.value = createDependentMakeParamsUseCase.mergeDependentMakeParameters(
            make,
            model,
        )
        _modificationLiveData.value = modificationUseCase.getEmptyModification()
        _navigationLiveData.value = LiveEvent(ParameterNavigation(AdvertPostNavigation.ModificationSelected))
    }

    /**
     * The modification is stored before the make/model checks, so it is kept even when the method
     * returns early. The options are loaded with the modification key parsed as a Long position
     * id.
     */
    fun onModificationSelected(modification: DependentHtmlValue) {
        selectedModification = modification
        val make = makeLiveData.value ?: return
        val model = _modelLiveData.value ?: return
        launch {
            withContext(ioContext) {
                val modificationOptions = modificationUseCase.getModificationOptions(
                    markKey = make.key,
                    modelKey = model.key,
                    positionId = modification.key.toLong(),
                )
                // Outside the post step the merged parameter and options go to LiveData; in the
                // post step they are saved for the final merge at city selection.
                if (!isPostStep()) {
                    _markModelLiveData.postValue(createDependentMakeParamsUseCase.mergeDependentMakeParameters(make, model, modification))
                    _modificationLiveData.postValue(modificationOptions)
                } else {
                    postStepDependentHtmlValueRepository.addTransmAndFuelModification(modificationOptions)
                    postStepDependentHtmlValueRepository.saveModificationWithoutTransmAndFuel(modificationOptions)
                }
                _navigationLiveData.postValue(LiveEvent(ParameterNavigation(AdvertPostNavigation.ModificationSelected)))
            }
        }
    }

    /**
     * Region-city opens the region picker with no key. Mark-model and every other key open the
     * brand picker carrying that key, so the later brand step knows which parameter it fills.
     */
    fun onDependentValueClicked(key: String) {
        _navigationLiveData.value = when (key) {
            PARAMS_MARK_MODEL -> LiveEvent(ParameterNavigation(AdvertPostNavigation.SelectBrandModel, key))
            REGION_CITY -> LiveEvent(ParameterNavigation(AdvertPostNavigation.SelectRegionCity))
            else -> LiveEvent(ParameterNavigation(AdvertPostNavigation.SelectBrandModel, key))
        }
    }

    fun onRegionSelected(region: DependentHtmlValue) {
        selectedRegion = region

        _navigationLiveData.value = LiveEvent(ParameterNavigation(AdvertPostNavigation.RegionSelected))
    }

    /**
     * A popular city is chosen without a region step, so its region is looked up by the city key;
     * a regular city uses the region from onRegionSelected.
     */
    fun onPopularCitySelected(city: DependentHtmlValue) {
        if (isPostStep()) {
            selectCityPostStep(city, true)
        } else {
            selectCity(city, true)
        }
    }

    fun onCitySelected(city: DependentHtmlValue) {
        if (isPostStep()) {
            selectCityPostStep(city, false)
        } else {
            selectCity(city, false)
        }
    }

    fun onSearchClicked() {
        _navigationLiveData.value = LiveEvent(ParameterNavigation(AdvertPostNavigation.SearchCityRegion))
    }

    /**
     * The category is saved before isPostStep() is checked, so the check uses the new category.
     * Outside the post step every dependent value is reset to empty.
     */
    fun onCategoryChanged(categoryId: Long) {
        val data = postAdvertRepository.readPostAdvertData()
        data.catId = categoryId
        postAdvertRepository.savePostAdvertData(data)
        if (!isPostStep()) {
            initDefaultDependentHtmlValues()
        }
    }

    /**
     * The interactor gets this ViewModel as its presenter and reports back through
     * onPriceDependentHtmlValuesLoaded.
     */
    fun onNextSelectPriceClicked(selectedValues: Map<String, Any?>): Job = launch(ioContext) {
        postStepDependentHtmlValuesInteractor.executePrice(selectedValues, this@ParameterSelectionViewModel)
    }

    /**
     * Reports back through onCommonsDependentHtmlValuesLoaded.
     */
    fun onNextSelectCommonsClicked(selectedValues: Map<String, Any?>): Job = launch(ioContext) {
        postStepDependentHtmlValuesInteractor.executeCommons(selectedValues, this@ParameterSelectionViewModel)
    }

    /**
     * The opened event goes out only during the post step, while the next-clicked event below is
     * sent in all modes.
     */
    fun sendPostStepOpenedEvent(eventName: String) {
        if (!isPostStep()) return
        advertPostAnalyticsHandler.sendPostStepOpened(eventName)
    }

    fun sendPostStepNextClickedEvent(source: String) {
        advertPostAnalyticsHandler.sendPostStepNextClicked(source)
    }

    /**
     * Runs on the UI context because the interactor calls it from the IO coroutine. Prices are
     * stored at once, but navigation happens only when make and model are both set.
     */
    override fun onPriceDependentHtmlValuesLoaded(prices: List<DependentHtmlValue>) {
        launch(uiContext) {
            selectedPrice = prices

            val make = makeLiveData.value ?: return@launch
            val model = _modelLiveData.value ?: return@launch

            _navigationLiveData.value = LiveEvent(ParameterNavigation(AdvertPostNavigation.PriceSelected))
        }
    }

    /**
     * Needs prices too, so commons that arrive before any price are stored without moving to
     * region selection.
     */
    override fun onCommonsDependentHtmlValuesLoaded(commons: List<DependentHtmlValue>) {
        launch(uiContext) {
            selectedCommons = commons

            val make = makeLiveData.value ?: return@launch
            val model = _modelLiveData.value ?: return@launch
            val price = selectedPrice ?: return@launch

            _navigationLiveData.value = LiveEvent(ParameterNavigation(AdvertPostNavigation.SelectRegionCity))
        }
    }

    /**
     * The region is copied and cleared before the coroutine starts, so a quick second pick cannot
     * see the old one. If no region is found, neither the value nor the navigation is emitted.
     */
    private fun selectCity(value: DependentHtmlValue, fetchRegion: Boolean) {
        val pickedRegion = selectedRegion
        selectedRegion = null
        launch(ioContext) {
            val regionValue = (if (fetchRegion) {
                regionCityRepository.getRegionByCity(value.key, getSelectedCategoryId()).result
            } else {
                pickedRegion
            }) ?: return@launch

            val regionCityValue = makeRegionCityValue(regionValue, value)
            _regionCityLiveData.postValue(regionCityValue)
            _navigationLiveData.postValue(LiveEvent(ParameterNavigation(AdvertPostNavigation.CitySelected)))
        }
    }

    /**
     * Returns silently unless make, model, price and commons are all present. On success it stores
     * region and city and emits both the saved param map and one merged parameter.
     */
    private fun selectCityPostStep(value: DependentHtmlValue, fetchRegion: Boolean) {
        val make = makeLiveData.value ?: return
        val model = _modelLiveData.value ?: return
        val price = selectedPrice ?: return
        val commons = selectedCommons ?: return

        launch {
            if (fetchRegion) {
                selectedRegion = withContext(ioContext) {
                    regionCityRepository.getRegionByCity(value.key, getSelectedCategoryId()).result
                }
            }
            val regionValue = selectedRegion ?: return@launch

            postStepDependentHtmlValueRepository.saveSelectedRegionAndCityParamValues(regionValue, value)
            // getOrThrow raises if the repository returns a failure, and that ends this coroutine
            // before anything is published.
            val selectedParams = postStepDependentHtmlValueRepository.getSelectedAllParamValues().getOrThrow()
            val regionCityValue = withContext(ioContext) {
                // The merge order is make, model, the optional modification, all prices, all
                // commons, region, city. For example, one price and two commons with no
                // modification give seven values.
                createDependentMakeParamsUseCase.mergeSortDependentMakeParametersPostStep(
                    make, model,
                    *selectedModification.toArrayOrEmptyArray(),
                    *price.toTypedArray(),
                    *commons.toTypedArray(),
                    regionValue, value,
                )
            }
            _selectedParamsLiveData.value = selectedParams
            _markModelLiveData.value = regionCityValue
            _navigationLiveData.value = LiveEvent(ParameterNavigation(AdvertPostNavigation.CitySelected))

            selectedRegion = null
        }
    }

    fun onRestartMarkNavigation() {
        _navigationLiveData.value = LiveEvent(ParameterNavigation(AdvertPostNavigation.ModelSelected))
    }

    fun onRestartRegionNavigation() {
        _navigationLiveData.value = LiveEvent(ParameterNavigation(AdvertPostNavigation.CitySelected))
    }

    fun onRestartRegionNavigationPostStep() {
        if (!isPostStep()) return
        _navigationLiveData.value = LiveEvent(ParameterNavigation(AdvertPostNavigation.CitySelected))
    }

    /**
     * Each dependent parameter becomes an empty DependentParameter under its key, so the
     * null-value checks in onParametersLoaded treat them as unset again.
     */
    private fun initDefaultDependentHtmlValues() {
        _markModelLiveData.value = DependentParameter(PARAMS_MARK_MODEL)
        _regionCityLiveData.value = DependentParameter(REGION_CITY)
        _markLiveData.value = DependentParameter(selectedParameter)
        _modificationLiveData.value = null
    }

    /**
     * Only a new post whose region-city is still unset takes the region and city from the earlier
     * post; edits keep their advert values.
     */
    private suspend fun updateRegionCityFromNewPost(postAdvertData: PostAdvertData) {
        if (postAdvertData.isEdit) return
        if (_regionCityLiveData.value?.value != null) return
        _regionCityLiveData.value = withContext(ioContext) { regionCityFromNewPostRepository.getRegionCity().getOrNull() }
    }

    /**
     * The advert stores the region key as an Int under the region-list key and the city as a
     * String under the region key. If either is missing, or either lookup finds nothing, the
     * result is null.
     */
    private suspend fun readRegionCityValue(advert: Advertisement): DependentParameter? {
        val regionKey = advert.data[REGION_CITY] as? Int ?: return null
        val city = advert.data[PARAMS_KEY_REGION] as? String ?: return null
        val region = withContext(ioContext) {
            regionCityRepository.getRegionByKey(regionKey.toString(), getSelectedCategoryId()).result
        } ?: return null
        val regionCity = withContext(ioContext) {
            regionCityRepository.getCity(city, getSelectedCategoryId()).result
        } ?: return null
        return makeRegionCityValue(region, regionCity)
    }

    /**
     * A region titled North and a city titled Port give the value "North, Port", with one key
     * entry for the region and one for the city.
     */
    private fun makeRegionCityValue(region: DependentHtmlValue, city: DependentHtmlValue): DependentParameter {
        return DependentParameter(
            REGION_CITY,
            region.title + ", " + city.title,
            listOf(
                DependentParameterKey(REGION_CITY, region.key, region.parameterId),
                DependentParameterKey(PARAMS_KEY_REGION, city.key, city.parameterId),
            ),
        )
    }

    /**
     * A post with no catId yet is treated as category 2, so it counts as the post step unless it
     * is an edit.
     */
    private fun getSelectedCategoryId(): Long = postAdvertRepository.readPostAdvertData().catId ?: 2

    /**
     * catId 2 on a new post gives true. catId 2 while editing, or any other category, gives false.
     */
    private fun isPostStep(): Boolean = isAutoUsedCarCategory() && !isEdit()

    private fun isAutoUsedCarCategory(): Boolean = getSelectedCategoryId() == 2L

    private fun isEdit(): Boolean = postAdvertRepository.readPostAdvertData().isEdit

    /**
     * Lets an optional modification be spread into the vararg merge, adding no element when it is
     * null.
     */
    private fun DependentHtmlValue?.toArrayOrEmptyArray(): Array<DependentHtmlValue> = if (this == null) emptyArray() else arrayOf(this)

    companion object {
        private const val PARAMS_MARK_MODEL = "auto.car.mm"
        private const val REGION_CITY = "region.list"
        private const val PARAMS_KEY_REGION = "region"
    }
}
