/*
 * Persists the time of the last feature-flag check and the last clicked bottom article id through
 * a Settings.Editor; DefaultNewsRepository reads the timestamp to expire its in-memory cache.
 */
package uz.avtoelon.news.data

import kz.albevo.sdk.util.Settings

internal class NewsLocalDataSource(private val settingsEditor: Settings.Editor) {

    fun saveEnabledLastUpdateTime() {
        val currentTimeMillis = System.currentTimeMillis()
        settingsEditor.putLong(NEWS_ENABLED_LAST_UPDATE_KEY, currentTimeMillis)
    }

    fun isEnabledLastUpdateExpired(): Boolean {
        val time = System.currentTimeMillis()
        val enabledLastUpdateMillis = settingsEditor.getLong(NEWS_ENABLED_LAST_UPDATE_KEY, DEFAULT_SAVED_TIME)
        // The comparison is strict: a check saved at 10:00 is still fresh at exactly 16:00 and
        // expires a millisecond later; a value never saved reads as 0, so it counts as expired.
        return time - enabledLastUpdateMillis > SIX_HOURS_IN_MILLIS
    }

    fun saveLastClickedBottomArticle(bannerId: String) {
        settingsEditor.putString(LAST_CLICKED_BOTTOM_ARTICLE, bannerId)
    }

    val lastClickedBottomArticle: String
        get() = settingsEditor.getString(
            LAST_CLICKED_BOTTOM_ARTICLE,
            EMPTY_BANNER_ARTICLE_ID
        )

}
