/*
 * Loads the modifications for a mark key and model key and exposes them, with a loading flag, as
 * LiveData. Each start cancels the previous load and launches a new one on the UI context. The use
 * case runs on ioContext, and its items are then mapped to CommonHtmlValue.
 */
package uz.avtoelon.post.modification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uz.avtoelon.post.domain.PostAdvertRepository
import uz.avtoelon.post.domain.model.BaseHtmlValue
import uz.avtoelon.post.domain.model.CommonHtmlValue
import uz.avtoelon.post.domain.modification.ModificationUseCase
import uz.avtoelon.util.CoroutineViewModel

class ModificationViewModel(
    private val modificationUseCase: ModificationUseCase,
    private val postAdvertRepository: PostAdvertRepository,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    uiContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(uiContext) {

    private val _modificationsLiveData: MutableLiveData<List<BaseHtmlValue>> = MutableLiveData()
    val modificationsLiveData: LiveData<List<BaseHtmlValue>> get() = _modificationsLiveData

    private val _isLoadingLiveData = MutableLiveData<Boolean>()
    val isLoadingLiveData: LiveData<Boolean> get() = _isLoadingLiveData
    /**
     * Keeps the latest load so start can cancel it. A cancelled job stops at its suspend point, so
     * only the newest request writes the LiveData.
     */
    private var modificationsJob: Job? = null

    // Falls back to category 2 when no category is stored
    private val selectedCategoryId: Long
        get() {
            val catId = postAdvertRepository.readPostAdvertData().catId
            return if (catId != null)
                catId else 2L
        }

    fun start(markKey: String, modelKey: String) {
        modificationsJob?.cancel()
        modificationsJob = loadModifications(markKey, modelKey)
    }

    private fun loadModifications(markKey: String, modelKey: String) = launch {
        // Set before the suspend call so observers see loading while the IO work runs. Both writes
        // run on the UI context, so value is used directly.
        _isLoadingLiveData.value = true
        val modifications = getModifications(markKey, modelKey)

        _modificationsLiveData.value = modifications
        _isLoadingLiveData.value = false
    }

    private suspend fun getModifications(markKey: String, modelKey: String): List<BaseHtmlValue> {
        // A null result becomes an empty list, so observers still get a list and loading ends.
        // Each item is copied field by field into a CommonHtmlValue.
        return withContext(ioContext) { modificationUseCase.getModifications(markKey, modelKey) }
            .orEmpty()
            .map { CommonHtmlValue(it.key, it.title, it.parameterId, it.parameterName, it.isParent) }
    }

}
