/*
 * Loads modifications for a mark and model key and publishes them through LiveData, alongside a
 * loading flag. `start` cancels any running load and launches a new one. That load sets the flag
 * to true, fetches through the use case on the IO context, and maps every result to a
 * `CommonHtmlValue`. It then publishes the list and clears the flag.
 */
package uz.torvilio.post.modification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uz.torvilio.post.domain.PostAdvertRepository
import uz.torvilio.post.domain.model.BaseHtmlValue
import uz.torvilio.post.domain.model.CommonHtmlValue
import uz.torvilio.post.domain.model.DependentHtmlValue
import uz.torvilio.post.domain.modification.ModificationUseCase
import uz.torvilio.util.CoroutineViewModel
import kotlin.coroutines.CoroutineContext

internal class ModificationViewModel(
    private val modificationUseCase: ModificationUseCase,
    private val postAdvertRepository: PostAdvertRepository,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    uiContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(uiContext) {

    private val mutableModificationsLiveData = MutableLiveData<List<BaseHtmlValue>>()
    private val mutableIsLoadingLiveData = MutableLiveData<Boolean>()
    /**
     * Tracks the current load so `start` can cancel it before launching another. It is null until
     * the first call to `start`.
     */
    private var modificationsJob: Job? = null

    val modificationsLiveData: LiveData<List<BaseHtmlValue>>
        get() = mutableModificationsLiveData

    val isLoadingLiveData: LiveData<Boolean>
        get() = mutableIsLoadingLiveData

    private val selectedCategoryId
        get() = postAdvertRepository.readPostAdvertData().catId ?: 2L

    fun start(markKey: String, modelKey: String) {
        modificationsJob?.cancel()
        modificationsJob = loadModifications(markKey, modelKey)
    }

    /**
     * Each call launches a separate job; start cancels the earlier load, so the latest request
     * sets the list.
     */
    private fun loadModifications(markKey: String, modelKey: String): Job = launch {
        mutableIsLoadingLiveData.value = true
        // `getModifications` switches to `ioContext` only for the fetch and resumes here on the
        // launching context, so both LiveData values are set outside the IO pool.
        mutableModificationsLiveData.value = getModifications(markKey, modelKey)
        mutableIsLoadingLiveData.value = false
    }

    private suspend fun getModifications(markKey: String, modelKey: String): List<BaseHtmlValue> {
        // A null result becomes an empty list. Each item is rebuilt from its key, title, parameter
        // id, parameter name and parent flag, so the list holds only `CommonHtmlValue` items,
        // whatever subtype the use case returns.
        return withContext(ioContext) { modificationUseCase.getModifications(markKey, modelKey) }.orEmpty().map { htmlValue ->
                CommonHtmlValue(
                    htmlValue.key,
                    htmlValue.title,
                    htmlValue.parameterId,
                    htmlValue.parameterName,
                    htmlValue.isParent
                )
        }
    }
}
