/*
 * Navigation from the search screen: open the advert list for a query and form state with an
 * optional count string, or pop back.
 */
package uz.avtoelon.search.presentation.view

import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.avtoelon.search.adapter.SearchDataAdapter

interface SearchAdvertsListActionContract {
    
    fun openAdvertsList(
        builder: SearchQueryBuilder,
        searchState: SearchDataAdapter.SavedState,
        totalAdvertCount: String?
    )
    
    fun popBackToList()
}
