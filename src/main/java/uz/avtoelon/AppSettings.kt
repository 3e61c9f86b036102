/*
 * Stores the app's settings in one private SharedPreferences file. The instance methods implement
 * Settings.Editor: each read takes a default, and each write is a separate apply(). The
 * companion's helpers don't use an instance of this class: they go through
 * Settings.getInstance().editor, so they reach these preferences only once an AppSettings has been
 * handed to Settings. Besides the currency, they keep the rating prompt's state: the search and
 * viewed-advert counters, the version code last rated, and the version code whose counters were
 * last reset.
 */
package uz.avtoelon

import android.content.Context
import android.content.SharedPreferences
import kz.albevo.sdk.database.DatabaseManager
import kz.albevo.sdk.api.models.Parameter
import kz.albevo.sdk.util.Settings

/**
 * The app's key-value storage (shared preferences), handed to [Settings] at start, and the
 * settings read through it: the chosen currency and the counters of the rating prompt.
 */
class AppSettings(context: Context) : Settings.Editor {

    /**
     * MODE_PRIVATE: only this app can read or write the file.
     */
    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    override fun getBoolean(key: String, defaultValue: Boolean) = preferences.getBoolean(key, defaultValue)

    /**
     * apply() updates memory at once and writes to disk in the background, so a read right after
     * sees the new value.
     */
    override fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    override fun getInt(key: String, defaultValue: Int) = preferences.getInt(key, defaultValue)

    override fun putInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    override fun getLong(key: String, defaultValue: Long) = preferences.getLong(key, defaultValue)

    override fun putLong(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

    /**
     * With a null default and no stored key, the result is null.
     */
    override fun getString(key: String, defaultValue: String?): String? = preferences.getString(key, defaultValue)

    override fun putString(key: String, value: String?) = preferences.edit().putString(key, value).apply()

    /**
     * Android's rule is that the returned set must not be modified; copy it before changing it.
     */
    override fun getStringSet(key: String, defaultValue: Set<String>?): Set<String>? =
        preferences.getStringSet(key, defaultValue)

    override fun putStringSet(key: String, set: Set<String>?) = preferences.edit().putStringSet(key, set).apply()

    override fun remove(key: String) = preferences.edit().remove(key).apply()

    /**
     * Removes every key in this file, including the currency and all rating counters.
     */
    override fun clear() = preferences.edit().clear().apply()

    companion object {
        private const val PREFERENCES_NAME = "avtoelon_settings"
        private const val CURRENCY = "currency"
        // Used whenever no currency is saved.
        private const val DEFAULT_CURRENCY = "2"
        private const val SEARCHES_COUNT = "searches_count"
        private const val ADVERTS_VIEWED_COUNT = "adverts_viewed_count"
        private const val LAST_REVIEWED_VERSION = "last_reviewed_version"
        private const val SCORE_COUNTERS_VERSION = "score_counters_version"

        // Every helper below goes through the editor held by Settings, not through an AppSettings
        // instance.
        @JvmStatic
        fun getEditor(): Settings.Editor = Settings.getInstance().editor

        // Falls back to DEFAULT_CURRENCY both when the key is missing and when the editor gives
        // null.
        @JvmStatic
        fun getCurrency(): String = getEditor().getString(CURRENCY, DEFAULT_CURRENCY) ?: DEFAULT_CURRENCY

        // Same value as getCurrency(); @JvmName lets Java callers use currency() as the getter.
        val currency: String
            @JvmName("currency") get() = getCurrency()

        @JvmStatic
        fun putCurrency(currency: String) = getEditor().putString(CURRENCY, currency)

        @JvmStatic
        fun getDefaultCurrency(): String = DEFAULT_CURRENCY

        // Same value as getDefaultCurrency(); Java callers see the getter as defaultCurrency().
        val defaultCurrency: String
            @JvmName("defaultCurrency") get() = DEFAULT_CURRENCY

        /** The "price.currency" parameter of the app's database: its values are the currencies. */
        @JvmStatic
        val currencyParameter: Parameter
            get() = DatabaseManager.getInstance().getParameter("price.currency")

        /** Counts one more search, or starts the count again from zero. */
        @JvmStatic
        fun saveSearchesCount(increase: Boolean) =
            getEditor().putInt(SEARCHES_COUNT, if (increase) getSearchesCount() + 1 else 0)

        // A missing key counts as 0.
        @JvmStatic
        fun getSearchesCount(): Int = getEditor().getInt(SEARCHES_COUNT, 0)

        // Reads and then writes. For example, a stored 4 becomes 5, and a missing key gives 1.
        @JvmStatic
        fun saveAdvertsViewedCount() = getEditor().putInt(ADVERTS_VIEWED_COUNT, getAdvertsViewedCount() + 1)

        @JvmStatic
        fun getAdvertsViewedCount(): Int = getEditor().getInt(ADVERTS_VIEWED_COUNT, 0)

        @JvmStatic
        fun resetAdvertsViewedCount() = getEditor().putInt(ADVERTS_VIEWED_COUNT, 0)

        // Stores this build's VERSION_CODE, which makes isCurrentVersionNeedAskForLike false until
        // the version code changes.
        @JvmStatic
        fun saveLastReviewedVersion() = getEditor().putInt(LAST_REVIEWED_VERSION, BuildConfig.VERSION_CODE)

        /** The rating prompt is asked once a version: not again after the user rated this one. */
        @JvmStatic
        fun isCurrentVersionNeedAskForLike(): Boolean =
            getEditor().getInt(LAST_REVIEWED_VERSION, -1) != BuildConfig.VERSION_CODE

        /** A new version counts searches and viewed adverts for the rating prompt from zero. */
        @JvmStatic
        fun cleanScoreCountersOnUpgrade() {
            // For example, with 41 stored and VERSION_CODE 42, both counters go to 0 and 42 is
            // stored, so later calls in this version return here. The -1 default makes a first run
            // reset too.
            if (getEditor().getInt(SCORE_COUNTERS_VERSION, -1) == BuildConfig.VERSION_CODE) return
            // false sets the search count to 0 instead of adding one.
            saveSearchesCount(false)
            resetAdvertsViewedCount()
            // Written last, after both counters are reset.
            getEditor().putInt(SCORE_COUNTERS_VERSION, BuildConfig.VERSION_CODE)
        }
    }
}
