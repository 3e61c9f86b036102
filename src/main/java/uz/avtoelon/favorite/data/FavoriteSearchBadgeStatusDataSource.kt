/*
 * Reads and writes the favorite-search badge flag in a private SharedPreferences file opened
 * lazily; an unwritten key reads as false.
 */
package uz.avtoelon.favorite.data

import android.content.Context
import android.content.SharedPreferences

class FavoriteSearchBadgeStatusDataSource(private val applicationContext: Context) {

    private val sharedPreferences: SharedPreferences by lazy {
        applicationContext.getSharedPreferences(FAV_SEARCH_SHARED_PREF_FILE, Context.MODE_PRIVATE)
    }

    fun getSavedFavoriteSearchBadgeStatus(): Boolean =
        sharedPreferences.getBoolean(FAV_SEARCH_BADGE_SHARED_PREF_KEY, false)

    /**
     * Uses apply, which writes asynchronously and returns Unit, unlike the favorites badge source,
     * which commits and reports success.
     */
    fun saveShouldShowFavoriteSearchBadge(shouldShowBadge: Boolean) =
        sharedPreferences
            .edit()
            .putBoolean(FAV_SEARCH_BADGE_SHARED_PREF_KEY, shouldShowBadge)
            .apply()

}
