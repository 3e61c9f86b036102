/*
 * MVP contract for search-form actions. The View exposes full and bottom progress indicators, the
 * sort chooser, the found-advert count and a category-not-found dialog. The Presenter receives
 * search, clear and sort actions plus the dialog tap, and search and sort calls get the current
 * SearchQueryBuilder.
 */
package uz.avtoelon.search.presentation.view

import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.avtoelon.model.search.SortingGroup
import uz.avtoelon.search.adapter.SearchDataAdapter

interface SearchActionsContract {
    
    interface View {
        
        fun showProgress()
        
        fun hideProgress()
        
        fun showSort(sortList: List<SortingGroup>, selectedIndex: Int)
        
        fun showAdvertCount(count: Int)
        
        fun showBottomProgress()
        
        fun hideBottomProgress()
        
        fun showCategoryNotFoundErrorDialog(text: String)
    }
    
    interface Presenter {
        
        fun onSearchButtonClicked(builder: SearchQueryBuilder, searchState: SearchDataAdapter.SavedState)
        
        fun onClearClicked()
        
        fun onSortSelected(sortingGroup: SortingGroup, builder: SearchQueryBuilder)
        
        fun onCategoryNotFoundErrorDialogClicked()
    }
}
