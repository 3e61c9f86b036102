/*
 * Loads the categories of one section and exposes them to a screen as LiveData. The view model
 * registers itself as the use case's output port and starts a load in init. Each load raises the
 * loading flag on the main thread, then runs the use case on ioContext. The use case answers
 * through categoriesLoaded, which maps the items and posts both the list and a cleared loading
 * flag. onCleared detaches the port and cancels every coroutine started here.
 */
package uz.avtoelon.category.presentation.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.sdk.util.Mapper
import uz.avtoelon.category.domain.LoadCategoryContract
import uz.avtoelon.category.domain.model.CategoryItem
import uz.avtoelon.category.presentation.categoryview.CategoryViewItem
import uz.avtoelon.data.errors.ErrorHandler

class BaseSelectCategoryViewModel(
    private val sectionId: Long,
    internal val loadCategoriesUseCase: LoadCategoryContract.UseCase,
    private val errorHandler: ErrorHandler,
    private val categoryItemToViewMapper: Mapper<CategoryItem, CategoryViewItem>,
    internal val ioContext: CoroutineContext = Dispatchers.IO,
) : ViewModel(), CoroutineScope, LoadCategoryContract.OutputPort {

    /**
     * Parent of every coroutine launched in this scope, so cancelling it in onCleared stops any
     * pending load.
     */
    private val job = Job()

    private val _categoriesLiveData = MutableLiveData<List<CategoryViewItem>>()
    val categoriesLiveData: LiveData<List<CategoryViewItem>> get() = _categoriesLiveData

    private val _loadingActionLiveData = MutableLiveData<Boolean>()
    val loadingActionLiveData: LiveData<Boolean> get() = _loadingActionLiveData

    private val errorMessageLiveData = MutableLiveData<String>()
    val errorActionLiveData: LiveData<String> get() = errorMessageLiveData

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    init {
        // Attaching before the first load gives the use case a port to answer to.
        loadCategoriesUseCase.attachOutputPort(this)
        onLoadCategories(sectionId)
    }

    override fun onCleared() {
        loadCategoriesUseCase.detachOutputPort()
        coroutineContext.cancel()
    }

    override fun categoriesLoaded(categories: List<CategoryItem>) {
        val items = categories.map { categoryItemToViewMapper.map(it) }
        // postValue is used instead of value because this callback may arrive on the IO thread the
        // use case runs on.
        _categoriesLiveData.postValue(items)
        _loadingActionLiveData.postValue(false)
    }

    // Results arrive through categoriesLoaded, which also clears the loading flag
    fun onLoadCategories(sectionId: Long) = launch {
        // Assigning value directly is allowed here because launch runs on Dispatchers.Main.
        _loadingActionLiveData.value = true
        withContext(ioContext) { loadCategoriesUseCase.loadCategories(sectionId) }
    }

    /**
     * A reload always uses the section id given to the constructor.
     */
    fun onReloadClicked() = onLoadCategories(sectionId)
}
