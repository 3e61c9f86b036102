/*
 * Builds a FavoriteSearchesFragment whose arguments hold the tab id, the title string resource and
 * the total searches count.
 */
package uz.torvilio.favorite

import android.os.Bundle

class FavoriteSearchesRouter {
  fun createFragment(
    favoriteTabType: FavoriteTabType,
    allSearchesCount: Int
  ): FavoriteSearchesFragment {
    return FavoriteSearchesFragment().apply {
      arguments = Bundle().apply {
        putInt("key_favorite_tab_id", favoriteTabType.tabId)
        // tabTitle is a string resource id, so it is stored as an Int.
        putInt("key_favorite_title", favoriteTabType.tabTitle)
        putInt(KEY_SEARCHES_LIST_COUNT, allSearchesCount)
      }
    }
  }
}
