/*
 * Loads the modifications for a mark and model pair from the repository on the IO context, maps
 * each to a display value and publishes the list through LiveData together with a loading flag.
 * Callers trigger a load with start, which runs the work as a coroutine and keeps its Job. A later
 * call cancels that Job, so an older load cannot overwrite newer results.
 */
package uz.avtoelon.search.presentation.selectparam.modification

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uz.avtoelon.R
import uz.avtoelon.search.domain.SearchModificationRepository
import uz.avtoelon.search.presentation.model.SearchBaseHtmlValue
import uz.avtoelon.search.presentation.model.SearchCommonHtmlValue
import uz.avtoelon.search.presentation.model.SearchHeaderHtmlValue
import uz.avtoelon.search.presentation.model.SearchSelectAllValue
import uz.avtoelon.util.CoroutineViewModel

class SearchModificationViewModel(
    private val modificationRepository: SearchModificationRepository,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    uiContext: CoroutineContext = Dispatchers.Main,
) : CoroutineViewModel(uiContext) {
    private val mutableModifications = MutableLiveData<List<SearchBaseHtmlValue>>()
    val modificationsLiveData: LiveData<List<SearchBaseHtmlValue>> get() = mutableModifications

    private val mutableIsLoading = MutableLiveData<Boolean>()
    val isLoadingLiveData: LiveData<Boolean> get() = mutableIsLoading
    /**
     * Holds the most recent load; null until the first start call.
     */
    private var modificationsJob: Job? = null

    /**
     * Each call starts a separate load and cancels one already running, so the latest keys set the
     * list.
     */
    fun start(markKey: String, modelKey: String) {
        modificationsJob?.cancel()
        modificationsJob = loadModifications(markKey, modelKey)
    }

    private fun loadModifications(markKey: String, modelKey: String) = launch {
        // LiveData.value may only be set on the main thread, so these writes rely on the coroutine
        // running on the UI context. If the job is cancelled while fetching, the flag stays true
        // until the next load resets it.
        mutableIsLoading.value = true
        val modifications = withContext(ioContext) { getModifications(markKey, modelKey) }
        mutableModifications.value = mergeModifications(modifications)
        mutableIsLoading.value = false
    }

    // Prepends the "select all" entry and the section header to the loaded modifications
    private fun mergeModifications(modifications: List<SearchBaseHtmlValue>): ArrayList<SearchBaseHtmlValue> {
        // Order is fixed: select-all first, then the header, then the items. For example, three
        // loaded modifications give a list of five entries.
        val result = arrayListOf<SearchBaseHtmlValue>()
        result.add(
            SearchSelectAllValue(
                "auto.car.mm",
                R.string.fragment_select_all_modifications
            )
        )
        result.add(SearchHeaderHtmlValue(R.string.fragment_select_modification_title))
        result.addAll(modifications)
        return result
    }

    /**
     * Internal and marked VisibleForTesting so tests can check the mapping without the merge or
     * LiveData.
     */
    @VisibleForTesting
    internal suspend fun getModifications(
        markKey: String,
        modelKey: String,
    ): List<SearchBaseHtmlValue> {
        val response = withContext(ioContext) {
            modificationRepository.getModifications(markKey, modelKey).result
        }
        // A null result becomes an empty list, so the published list still holds the two leading
        // entries.
        return response
            .orEmpty()
            .map { modification ->
                SearchCommonHtmlValue(
                    key = modification.key,
                    value = modification.title,
                    parameterId = modification.parameterId,
                    isParent = modification.isParent
                )
            }
    }
}
