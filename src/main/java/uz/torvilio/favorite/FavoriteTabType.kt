/*
 * Lists the two favorites tabs, pairing each numeric tab id with a string resource for its title.
 */
package uz.torvilio.favorite

import androidx.annotation.StringRes
import uz.torvilio.R

/**
 * For both entries, tabId equals the enum ordinal.
 */
enum class FavoriteTabType(val tabId: Int, @StringRes val tabTitle: Int) {
  ADVERTS_TAB(
    tabId = 0,
    tabTitle = R.string.fragment_favorite_adverts_title
  ),
  SEARCHES_TAB(
    tabId = 1,
    tabTitle = R.string.fragment_favorite_adverts_searches
  )
}
