/*
 * Loads the modification list for one make and model and exposes it as LiveData for the screen,
 * along with loading and error flags. start and onReloadClicked both raise the loading flag and
 * pass the keys to the cached-positions use case on ioContext, with this view model as the
 * PositionsLoadPresenter. The use case reports back through onPositionsLoaded or
 * onPositionsLoadError. Each callback clears the loading flag and sets the error flag to false or
 * true. Only a successful load replaces the list, which is prefixed with a select-all row and a
 * header.
 */
package uz.avtoelon.searchv2.presentation.brandmodels.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.archextension.TorvilioMutableLiveData
import uz.avtoelon.R
import uz.avtoelon.searchv2.domain.brandmodels.PositionsLoadPresenter
import uz.avtoelon.searchv2.domain.brandmodels.model.SearchFilterModelPositionData
import uz.avtoelon.searchv2.domain.brandmodels.usecase.LoadCachedPositionsUseCase
import uz.avtoelon.searchv2.presentation.SearchFilterBaseValue
import uz.avtoelon.searchv2.presentation.SearchFilterHeaderValue
import uz.avtoelon.searchv2.presentation.SearchFilterSelectAllValue
import uz.avtoelon.searchv2.presentation.brandmodels.mapper.SearchFilterModelPositionToSearchFilterCommonValueMapper
import uz.avtoelon.util.CoroutineViewModel
import kotlin.coroutines.CoroutineContext

class SearchModificationViewModelV2(
    private val loadCachedPositionsUseCase: LoadCachedPositionsUseCase,
    private val positionToSearchFilterCommonValueMapper: SearchFilterModelPositionToSearchFilterCommonValueMapper,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    uiContext: CoroutineContext = Dispatchers.Main,
) : CoroutineViewModel(uiContext), PositionsLoadPresenter {

    val modificationsLiveData: LiveData<List<SearchFilterBaseValue>>
        get() = mutableModifications
    private val mutableModifications = MutableLiveData<List<SearchFilterBaseValue>>()

    val isLoadingLiveData: LiveData<Boolean>
        get() = mutableIsLoading
    private val mutableIsLoading = MutableLiveData<Boolean>()

    val shouldShowErrorViewLiveData: LiveData<Boolean>
        get() = mutableShouldShowErrorView
    private val mutableShouldShowErrorView = TorvilioMutableLiveData<Boolean>()

    /**
     * The callback may arrive on the io thread, so launch moves the LiveData writes back onto the
     * view model's own context, where value can be set directly.
     */
    override fun onPositionsLoaded(positions: List<SearchFilterModelPositionData>) {
        launch {
            mutableModifications.value =
                positions.map { positionToSearchFilterCommonValueMapper.map(it) }.mergeModifications()
            mutableIsLoading.value = false
            mutableShouldShowErrorView.value = false
        }
    }

    /**
     * The previously delivered list, if any, is left unchanged; only the flags move.
     */
    override fun onPositionsLoadError(exception: Exception) {
        launch {
            mutableIsLoading.value = false
            mutableShouldShowErrorView.value = true
        }
    }

    fun start(markKey: String, modelKey: String) {
        loadModifications(markKey, modelKey)
    }

    fun onReloadClicked(markKey: String, modelKey: String) {
        loadModifications(markKey, modelKey)
    }

    /**
     * The loading flag is set on the view model's context before switching to ioContext. The
     * coroutine waits for the use case call inside withContext, but results come back only through
     * the presenter callbacks.
     */
    private fun loadModifications(markKey: String, modelKey: String) = launch {
        mutableIsLoading.value = true
        withContext(ioContext) {
            loadCachedPositionsUseCase.getPositions(markKey, modelKey, this@SearchModificationViewModelV2)
        }
    }


    // Prepends the "select all" entry and the section header to the mapped modifications
    private fun List<SearchFilterBaseValue>.mergeModifications(): ArrayList<SearchFilterBaseValue> {
        // For three mapped positions the result has five items: select-all at index 0, the header
        // at index 1, then the positions in their given order. An empty input still yields the two
        // leading rows.
        val modificationList = arrayListOf<SearchFilterBaseValue>()

        modificationList.add(
            SearchFilterSelectAllValue(
                "auto.car.mm",
                labelRes = R.string.fragment_select_all_modifications
            )
        )
        modificationList.add(
            SearchFilterHeaderValue(
                labelRes = R.string.fragment_select_modification_title
            )
        )

        modificationList.addAll(this)
        return modificationList
    }
}
