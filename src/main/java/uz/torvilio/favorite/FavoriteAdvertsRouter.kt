/*
 * Builds a FavoriteAdvertsFragment whose argument bundle carries the tab id and the total adverts
 * count under fixed string keys.
 */
package uz.torvilio.favorite

import android.os.Bundle

class FavoriteAdvertsRouter {
  fun createFragment(
    favoriteTab: FavoriteTabType,
    allAdvertsCount: Int
  ): FavoriteAdvertsFragment {

    return FavoriteAdvertsFragment().apply {
      arguments =
        Bundle().apply {
          putInt("key_favorite_tab_id", favoriteTab.tabId)
          putInt("key_favorite_list_count", allAdvertsCount)
        }
    }
  }
}
