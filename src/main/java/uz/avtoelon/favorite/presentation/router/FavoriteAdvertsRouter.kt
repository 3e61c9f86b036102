/*
 * Builds a FavoriteAdvertsFragment for one favorite tab and passes the tab's id in the fragment's
 * arguments bundle.
 */
package uz.avtoelon.favorite.presentation.router

import android.os.Bundle
import uz.avtoelon.favorite.presentation.FavoriteAdvertsFragment
import uz.avtoelon.favorite.presentation.model.FavoriteTabType

class FavoriteAdvertsRouter {

    fun createFragment(favoriteTab: FavoriteTabType): FavoriteAdvertsFragment {
        val fragment = FavoriteAdvertsFragment()
        val bundle = Bundle()
        // Stores tabId, not the ordinal, so SEARCHES_TAB puts 1 under this key.
        bundle.putInt("key_favorite_tab_id", favoriteTab.tabId)
        fragment.arguments = bundle
        return fragment
    }

}
