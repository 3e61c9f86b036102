/*
 * Loads the search sections for SearchSelectSectionFragment and exposes loading, categories and
 * error as LiveData. It is its own coroutine scope on the main dispatcher and also the use case's
 * output port. loadCategories runs the use case on ioContext, and the use case hands the results
 * back to sectionsLoaded.
 */
package uz.avtoelon.category.presentation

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
import uz.avtoelon.sections.domain.model.LoadSectionsContract
import uz.avtoelon.category.domain.model.CategoryItem
import uz.avtoelon.category.presentation.categoryview.CategoryViewItem

class SearchSelectSectionViewModel(
        private val loadCategoriesUseCase: LoadSectionsContract.UseCase,
        private val categoryItemToViewMapper: Mapper<CategoryItem, CategoryViewItem>,
        private val ioContext: CoroutineContext = Dispatchers.IO
) : ViewModel(), CoroutineScope, LoadSectionsContract.OutputPort {

    private val job = Job()

    private val mutableLoadingLiveData = MutableLiveData<Boolean>()
    private val mutableCategoriesLiveData = MutableLiveData<List<CategoryViewItem>>()
    private val mutableErrorMessageLiveData = MutableLiveData<String>()

    val loadingLiveData: LiveData<Boolean>
        get() = mutableLoadingLiveData

    val categoriesLiveData: LiveData<List<CategoryViewItem>>
        get() = mutableCategoriesLiveData

    val errorMessageLiveData: LiveData<String>
        get() = mutableErrorMessageLiveData

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Attached once for the model's life; onCleared detaches it and cancels the job, so no load
     * outlives the model.
     */
    init {
        loadCategoriesUseCase.onAttach(this)
    }

    override fun onCleared() {
        loadCategoriesUseCase.onDetach()
        coroutineContext.cancel()
    }

    override fun sectionsLoaded(categories: List<CategoryItem>) {
        // postValue, not value, because this may run on the ioContext thread that called
        // loadSections.
        mutableLoadingLiveData.postValue(false)
        mutableCategoriesLiveData.postValue(categories.map(categoryItemToViewMapper::map))
    }

    // Results arrive through categoriesLoaded once the use case finishes
    fun loadCategories() = launch {
        // Set directly, since launch starts on the main dispatcher.
        mutableLoadingLiveData.value = true

        // Only the use case call leaves the main thread.
        withContext(ioContext) {
            loadCategoriesUseCase.loadSections()
        }
    }
}
