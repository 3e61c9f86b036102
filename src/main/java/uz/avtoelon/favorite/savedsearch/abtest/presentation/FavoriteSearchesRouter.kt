/*
 * Creates a FavoriteSearchesFragment whose arguments carry the given tab's id and title as ints
 * under the keys key_favorite_tab_id and key_favorite_title.
 */
package uz.avtoelon.favorite.savedsearch.abtest.presentation

import android.os.Bundle

import uz.avtoelon.favorite.presentation.model.FavoriteTabType

class FavoriteSearchesRouter {

    fun createFragment(favoriteTabType: FavoriteTabType): FavoriteSearchesFragment {
        val fragment = FavoriteSearchesFragment()
        val bundle = Bundle()
        bundle.putInt("key_favorite_tab_id", favoriteTabType.tabId)
        bundle.putInt("key_favorite_title", favoriteTabType.tabTitle)
        fragment.arguments = bundle

        return fragment
    }
}
