/*
 * Stores one boolean telling whether the favorites badge should be shown, in a private
 * SharedPreferences file that is opened lazily on first use; the value is false until written.
 */
package uz.avtoelon.favorite.data

import android.content.Context
import android.content.SharedPreferences

class FavoriteBadgeStatusDataSource(private val applicationContext: Context) {

    private val sharedPreferences: SharedPreferences by lazy {
        applicationContext.getSharedPreferences(FAV_SHARED_PREF_FILE, Context.MODE_PRIVATE)
    }

    fun getSavedFavoriteBadgeStatus(): Boolean =
        sharedPreferences.getBoolean(FAV_BADGE_SHARED_PREF_KEY, false)

    /**
     * Uses commit, which writes synchronously, blocks the caller and returns true on success.
     */
    fun saveShouldShowFavoriteBadge(shouldShowBadge: Boolean): Boolean =
        sharedPreferences
            .edit()
            .putBoolean(FAV_BADGE_SHARED_PREF_KEY, shouldShowBadge)
            .commit()

}
