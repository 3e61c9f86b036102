/*
 * Analytics hooks split by MVP role: the View sends shown, submitted and favorite-search events,
 * and only the shown event accepts a null builder.
 */
package uz.avtoelon.search.presentation.view

import kz.albevo.sdk.api.models.search.SearchQueryBuilder

interface SearchAnalyticsContract {
    
    interface View {
        fun sendSearchShownEvent(builder: SearchQueryBuilder?, categoryId: Long)
        
        fun sendSearchSubmittedEvent(builder: SearchQueryBuilder, foundAdvertsCountStr: String?)
        
        fun handleFavoriteSearchEvent(isSaved: Boolean, builder: SearchQueryBuilder)
    }
    
    interface Presenter {
        
        fun onSearchFirstCreate(builder: SearchQueryBuilder, categoryId: Long)
    }
}
