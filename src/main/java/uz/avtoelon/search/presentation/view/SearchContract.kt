/*
 * Merges the smaller search contracts into one View and one Presenter, so a single screen and
 * presenter cover favorites, navigation, actions and analytics together. The View adds parameter
 * display, error messages, clearing and account sync. The Presenter adds BasePresenter binding to
 * that View, start-up and advert-count loading.
 */
package uz.avtoelon.search.presentation.view

import kz.albevo.sdk.api.models.Category
import kz.albevo.sdk.api.models.Parameter
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.avtoelon.mvp.presenter.BasePresenter
import uz.avtoelon.search.adapter.SearchDataAdapter

interface SearchContract {
    
    interface View : SearchFormFavoritesContract.View, SearchAdvertsListActionContract,
            SearchActionsContract.View, SearchAnalyticsContract.View {
        
        fun showParameters(
            category: Category,
            params: List<Parameter>,
            builder: SearchQueryBuilder,
            searchState: SearchDataAdapter.SavedState?
        )
        
        fun showError(message: String)
        
        fun clearData()
        
        fun openSyncAccounts()
    }
    
    interface Presenter : BasePresenter<View>,
            SearchFormFavoritesContract.Presenter,
            SearchActionsContract.Presenter,
            SearchAnalyticsContract.Presenter {
        
        /**
         * searchState is nullable here, unlike in onSearchButtonClicked, so a start may come
         * without any saved form state.
         */
        fun onStart(
            builder: SearchQueryBuilder,
            searchState: SearchDataAdapter.SavedState?
        )
        
        fun onNeedToLoadAdvertCount(builder: SearchQueryBuilder, delay: Long)
    }
}
