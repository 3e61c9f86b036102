/*
 * Favorite tabs, each pairing a numeric tab id with a string resource for its title; each id
 * equals the entry's ordinal.
 */
package uz.avtoelon.favorite.presentation.model

import androidx.annotation.StringRes
import uz.avtoelon.R

enum class FavoriteTabType(val tabId: Int, @StringRes val tabTitle: Int) {
    ADVERTS_TAB(0, R.string.fragment_favorite_adverts_title),
    SEARCHES_TAB(1, R.string.fragment_favorite_adverts_searches)
}
