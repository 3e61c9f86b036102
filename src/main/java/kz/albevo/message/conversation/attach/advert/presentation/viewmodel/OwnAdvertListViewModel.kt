/*
 * Keeps every loaded page of the user's adverts in one list and publishes a filtered view of it as
 * Compose state. Pages are fetched on the IO dispatcher, with the list size as the offset. A
 * refresh drops everything and starts again from zero, while a search only filters again what is
 * already loaded. Load progress and errors go out as a separate event, and taps or back presses
 * set the finish value that the screen acts on.
 */
package kz.albevo.message.conversation.attach.advert.presentation.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.message.conversation.attach.advert.domain.OwnAdvertRepository
import kz.albevo.message.conversation.attach.advert.presentation.model.OwnAdvertFinishType
import kz.albevo.message.conversation.attach.advert.presentation.model.OwnAdvertViewData
import kz.albevo.message.conversation.attach.advert.presentation.model.OwnAdvertViewEvent
import kz.albevo.message.conversation.attach.advert.presentation.model.OwnAdvertViewState
import kz.albevo.message.domain.MessagePhotoPlaceHolderFactory
import kz.albevo.sdk.util.model.Response

private const val PAGE_SIZE = 20

/**
 * Pages through the user's adverts; the search filters the loaded ones by title.
 */
internal class OwnAdvertListViewModel(
    private val repository: OwnAdvertRepository,
    private val placeHolderFactory: MessagePhotoPlaceHolderFactory
) : ViewModel() {

    private val mutableState: MutableState<OwnAdvertViewState> = mutableStateOf(OwnAdvertViewState.Adverts(emptyList()))
    private val mutableEvent: MutableState<OwnAdvertViewEvent> = mutableStateOf(OwnAdvertViewEvent.Empty)
    private val mutableFinish: MutableState<OwnAdvertFinishType> = mutableStateOf(OwnAdvertFinishType.None)
    private val mutableSearchText: MutableState<String> = mutableStateOf("")

    val state: State<OwnAdvertViewState> get() = mutableState
    val event: State<OwnAdvertViewEvent> get() = mutableEvent
    val finish: State<OwnAdvertFinishType> get() = mutableFinish
    val searchText: State<String> get() = mutableSearchText

    private val adverts = mutableListOf<OwnAdvertViewData>()
    /**
     * Unknown until the first page answers, so the largest Int lets onLoadNext go ahead.
     */
    private var total = Int.MAX_VALUE
    private var loadJob: Job? = null

    fun onLoadNext() {
        // A second request while one is running is ignored, as is any request after all adverts
        // are in.
        if (loadJob?.isActive == true || adverts.size >= total) return
        load(shouldShowRefreshing = false)
    }

    fun onRefresh() {
        // The running load is cancelled, so its page, fetched for the old offset, is not added to
        // the new list.
        loadJob?.cancel()
        adverts.clear()
        total = Int.MAX_VALUE
        load(shouldShowRefreshing = true)
    }

    fun onSearchTextChange(text: String) {
        mutableSearchText.value = text
        publishState()
    }

    fun onItemClick(item: OwnAdvertViewData) {
        mutableFinish.value = OwnAdvertFinishType.FinishWithResult(item)
    }

    /** An open search is cleared first; returns whether the back press was used here. */
    fun onBackPressed(): Boolean {
        if (mutableSearchText.value.isNotEmpty()) {
            onSearchTextChange("")
            return true
        }
        mutableFinish.value = OwnAdvertFinishType.Finish
        return true
    }

    private fun load(shouldShowRefreshing: Boolean) {
        mutableEvent.value = OwnAdvertViewEvent.Loading(shouldShowRefreshing)
        loadJob = viewModelScope.launch {
            // The offset is the count loaded so far: after two pages of 20, the next call asks for
            // offset 40 with limit 20.
            val response = withContext(Dispatchers.IO) { repository.getOwnAdverts(adverts.size, PAGE_SIZE) }
            // An error keeps the loaded adverts and the state as they were, so the next load
            // retries the same offset.
            when (response) {
                is Response.Success -> {
                    val (page, pageTotal) = response.result
                    adverts += page.map {
                        OwnAdvertViewData(it, placeHolderFactory.getPhotoPlaceHolderResIdBySection(it.getSectionId().toLong()))
                    }
                    // An empty page ends the list even when the total says more.
                    total = if (page.isEmpty()) adverts.size else pageTotal
                    mutableEvent.value = OwnAdvertViewEvent.Empty
                    publishState()
                }
                is Response.Error -> mutableEvent.value = OwnAdvertViewEvent.Error(response.error)
            }
        }
    }

    private fun publishState() {
        val query = mutableSearchText.value.trim()
        // Matching uses the trimmed query and ignores case: "  Sofa" finds a title "Blue sofa".
        val items = if (query.isEmpty()) adverts.toList() else adverts.filter {
            it.onwAdvertData.getTitle().contains(query, ignoreCase = true)
        }
        // Matches give Adverts; a query with no matches gives EmptySearchList; nothing loaded and
        // no query gives EmptyList.
        mutableState.value = when {
            items.isNotEmpty() -> OwnAdvertViewState.Adverts(items)
            query.isNotEmpty() -> OwnAdvertViewState.EmptySearchList
            else -> OwnAdvertViewState.EmptyList
        }
    }
}
