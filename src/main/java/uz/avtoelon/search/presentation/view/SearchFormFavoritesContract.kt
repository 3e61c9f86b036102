/*
 * Favorites part of the search form: the View shows saved status and the favorites count, clears
 * focus, hides the keyboard and opens favorites; the Presenter reacts to save and count taps.
 */
package uz.avtoelon.search.presentation.view

import uz.avtoelon.search.presentation.SavedFavoritesSearchFormElement
import uz.avtoelon.searchresults.favsearch.presentation.SearchStatus

interface SearchFormFavoritesContract {
    
    interface View {
        fun setFavoriteStatus(status: SearchStatus)

        fun showFavoriteCount(countElement: SavedFavoritesSearchFormElement)

        fun hideFavoriteCount()

        fun clearViewFocus()

        fun hideKeyboard()

        fun openFavorites()
    }
    
    interface Presenter {
        fun onSaveFavoriteClicked()
        
        fun onFavoritesCountClicked()
    }
}
