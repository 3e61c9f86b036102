/*
 * Loads the specify-search sections and turns them into screen state. onStart or onRetryClick runs
 * the sections use case on ioContext and passes this view model as its presenter. The use case
 * reports back through the progress, success and error callbacks. Each callback writes Loading,
 * Sections or Failed to sectionsLiveData through a plain launch on the view model's own scope.
 * Category taps leave as OpenSearch events on navigationLiveData.
 */
package uz.avtoelon.search.specifysearch.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.albevo.archextension.TorvilioMutableLiveData
import uz.avtoelon.search.specifysearch.domain.model.SpecifySearchSectionData
import uz.avtoelon.search.specifysearch.domain.usecase.SpecifySearchGetSectionsPresenter
import uz.avtoelon.search.specifysearch.domain.usecase.SpecifySearchGetSectionsUseCase
import uz.avtoelon.search.specifysearch.presentation.mapper.SpecifySearchSectionViewDataMapper
import uz.avtoelon.search.specifysearch.presentation.model.SpecifySearchCategoryNavigation
import uz.avtoelon.search.specifysearch.presentation.model.SpecifySearchCategoryViewData
import uz.avtoelon.search.specifysearch.presentation.model.SpecifySearchSectionViewData
import uz.avtoelon.search.specifysearch.presentation.model.SpecifySearchSectionsState
import uz.avtoelon.util.CoroutineViewModel
import kotlin.coroutines.CoroutineContext

/**
 * uiContext is handed to CoroutineViewModel, and only loadItems uses ioContext, so callers can
 * replace either dispatcher through the constructor.
 */
class SpecifySearchCategoryViewModel(
    private val getSectionsUseCase: SpecifySearchGetSectionsUseCase,
    private val sectionViewDataMapper: SpecifySearchSectionViewDataMapper,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    uiContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(uiContext),
    SpecifySearchCategoryContract.Controller,
    SpecifySearchCategoryContract.LiveDataProvider,
    SpecifySearchGetSectionsPresenter {

    /**
     * Navigation and section state are held privately as mutable values and exposed to the
     * contract only as the read-only LiveData below.
     */
    private val mutableNavigationLiveData: MutableLiveData<SpecifySearchCategoryNavigation> =
        TorvilioMutableLiveData<SpecifySearchCategoryNavigation>()
    private val sectionLiveData: MutableLiveData<SpecifySearchSectionsState> =
        TorvilioMutableLiveData<SpecifySearchSectionsState>()
    override val sectionsLiveData: LiveData<SpecifySearchSectionsState> = sectionLiveData
    override val navigationLiveData: LiveData<SpecifySearchCategoryNavigation> =
        mutableNavigationLiveData

    override fun onStart() {
        loadItems()
    }

    override fun onCategoryClick(item: SpecifySearchCategoryViewData) {
        // The value is set directly, not through launch, so this must run on the main thread, as
        // view click listeners do.
        mutableNavigationLiveData.value = SpecifySearchCategoryNavigation.OpenSearch(item.categoryId)
    }

    override fun onRetryClick() {
        loadItems()
    }

    override fun onGetSectionsSuccess(sections: List<SpecifySearchSectionData>) {
        // Mapping runs on whatever thread the use case calls back on. Only the LiveData write
        // moves into launch, because LiveData.value may only be set from the main thread.
        val viewDataList = sectionViewDataMapper.mapSections(sections)
        launch { updateSectionsLiveData(viewDataList) }
    }

    override fun onGetSectionsError(error: Exception) {
        // The exception itself is dropped; the screen only learns that loading failed, and a retry
        // goes through onRetryClick back to loadItems.
        launch { sectionLiveData.value = SpecifySearchSectionsState.Failed }
    }

    override fun onGetSectionsProgress() {
        launch { sectionLiveData.value = SpecifySearchSectionsState.Loading }
    }

    /**
     * Every call starts another load, and the use case drives all state changes through the three
     * presenter callbacks above.
     */
    private fun loadItems() {
        launch(ioContext) {
            getSectionsUseCase.execute(this@SpecifySearchCategoryViewModel)
        }
    }

    private fun updateSectionsLiveData(items: List<SpecifySearchSectionViewData>) {
        sectionLiveData.value = SpecifySearchSectionsState.Sections(items)
    }
}
