/*
 * Splits the category screen's contract into roles: Controller receives the start signal, retry
 * and category clicks, while LiveDataProvider exposes section state and navigation events to
 * observe. Controller extends ItemClickListener, so one controller object can also be handed to
 * the list adapter.
 */
package uz.avtoelon.search.specifysearch.presentation

import androidx.lifecycle.LiveData
import uz.avtoelon.search.specifysearch.presentation.model.SpecifySearchCategoryNavigation
import uz.avtoelon.search.specifysearch.presentation.model.SpecifySearchCategoryViewData
import uz.avtoelon.search.specifysearch.presentation.model.SpecifySearchSectionsState

interface SpecifySearchCategoryContract {
    interface Controller : ItemClickListener {
        fun onStart()
        fun onRetryClick()
    }

    interface ItemClickListener {
        fun onCategoryClick(item: SpecifySearchCategoryViewData)
    }

    interface LiveDataProvider {
        val sectionsLiveData: LiveData<SpecifySearchSectionsState>
        val navigationLiveData: LiveData<SpecifySearchCategoryNavigation>
    }
}
