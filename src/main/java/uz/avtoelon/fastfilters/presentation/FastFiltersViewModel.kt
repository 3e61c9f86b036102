/*
 * Loads fast-filter data for the advert list and exposes it as a nullable state flow, while filter
 * clicks become one-shot navigation events. A load runs the repository call on ioContext. A
 * success is mapped to view data and followed by a block-view analytics event. An error sets the
 * state to null and calls the facade's reset. Loads start on the ON_CREATE event (when registered
 * as a lifecycle observer) or on refresh.
 */
package uz.avtoelon.fastfilters.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.advertlist.AdvertListNavigation
import uz.avtoelon.fastfilters.domain.FastFiltersRepository
import uz.avtoelon.fastfilters.presentation.model.FastFiltersItemViewData
import uz.avtoelon.fastfilters.presentation.model.FastFiltersViewData
import kotlin.coroutines.CoroutineContext

class FastFiltersViewModel(
    private val fastFiltersRepository: FastFiltersRepository,
    private val fastFiltersDataMapper: FastFiltersDataMapper,
    private val fastFiltersAnalyticsFacade: FastFiltersAnalyticsFacade,
    private val ioContext: CoroutineContext = Dispatchers.IO,
) : ViewModel(), LifecycleEventObserver {

    /**
     * Null until the first successful load, and again after any error.
     */
    private val _fastFiltersViewStateFlow = MutableStateFlow<FastFiltersViewData?>(null)
    val fastFiltersViewStateFlow: StateFlow<FastFiltersViewData?> = _fastFiltersViewStateFlow

    /**
     * With no replay or buffer, a click emitted while nothing collects is dropped. With a
     * collector, emit suspends until the event is delivered.
     */
    private val _navigationSharedFlow = MutableSharedFlow<AdvertListNavigation>()
    val navigationSharedFlow: SharedFlow<AdvertListNavigation> = _navigationSharedFlow

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Only ON_CREATE triggers a load; every other lifecycle event is ignored.
            Lifecycle.Event.ON_CREATE -> onCreate()
            else -> Unit
        }
    }

    fun onCreate() {
        loadFastFilters()
    }

    fun onRefresh() {
        loadFastFilters()
    }

    fun onFastFilterClicked(item: FastFiltersItemViewData) {
        viewModelScope.launch {
            _navigationSharedFlow.emit(
                AdvertListNavigation.FastFilterSearchResult(
                    item.searchQueryBuilder,
                    item.analyticKind,
                ),
            )
            // Runs only after the navigation emit returns, so the click event is sent after
            // delivery.
            withContext(ioContext) {
                fastFiltersAnalyticsFacade.sendFastFiltersClickEvent(item.analyticKind)
            }
        }
    }

    /**
     * Each call launches its own coroutine without cancelling earlier ones, so with overlapping
     * loads the last to finish sets the state.
     */
    private fun loadFastFilters() {
        viewModelScope.launch {
            when (
                val response = withContext(ioContext) {
                    fastFiltersRepository.getFastFilters()
                }
            ) {
                is Response.Success -> {
                    val data = fastFiltersDataMapper.map(response.result)
                    _fastFiltersViewStateFlow.value = data
                    withContext(ioContext) {
                        fastFiltersAnalyticsFacade.sendFastFiltersBlockViewEvent()
                    }
                }
                is Response.Error -> {
                    _fastFiltersViewStateFlow.value = null
                    withContext(ioContext) {
                        fastFiltersAnalyticsFacade.resetFastFiltersBlockViewEventSent()
                    }
                }
            }
        }
    }
}
