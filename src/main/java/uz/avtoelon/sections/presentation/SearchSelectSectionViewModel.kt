package uz.avtoelon.sections.presentation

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
import uz.avtoelon.advertlist.AdvertListNavigation
import uz.avtoelon.category.domain.model.CategoryItem
import uz.avtoelon.sections.domain.model.LoadSectionsContract

class SearchSelectSectionViewModel(
    private val loadSectionsUseCase: LoadSectionsContract.UseCase,
    private val gridViewCategoryItemToGridItemMapper: Mapper<List<CategoryItem>, List<CategoryItem>>,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : ViewModel(), CoroutineScope, LoadSectionsContract.OutputPort {

    /**
     * Read on each access; cancelling job stops every coroutine launched from this scope.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    private val job = Job()

    private val _loadingLiveData = MutableLiveData<Boolean>()
    val loadingLiveData: LiveData<Boolean> get() = _loadingLiveData

    private val _sectionsLiveData = MutableLiveData<List<CategoryItem>>()
    val sectionsLiveData: LiveData<List<CategoryItem>> get() = _sectionsLiveData

    private val _errorMessageLiveData = MutableLiveData<String>()
    val errorMessageLiveData: LiveData<String> get() = _errorMessageLiveData

    private val _navigationLiveData = MutableLiveData<AdvertListNavigation>()
    val advertListNavigationLiveData: LiveData<AdvertListNavigation> get() = _navigationLiveData

    init {
        // Paired with onDetach in onCleared so the use case drops this output port.
        loadSectionsUseCase.onAttach(this)
    }

    override fun onCleared() {
        loadSectionsUseCase.onDetach()
        // Cancels job, so an unfinished loadSections call stops with the view model.
        coroutineContext.cancel()
    }

    /**
     * postValue because this callback can arrive from the ioContext that loadSections switches to.
     */
    override fun sectionsLoaded(sections: List<CategoryItem>) {
        _loadingLiveData.postValue(false)
        _sectionsLiveData.postValue(gridViewCategoryItemToGridItemMapper.map(sections))
    }

    /**
     * Sets loading on Main, then runs the use case on ioContext; results come back through
     * sectionsLoaded.
     */
    fun loadSections(): Job = launch {
        _loadingLiveData.value = true
        withContext(ioContext) {
            loadSectionsUseCase.loadSections()
        }
    }
}
