/*
 * Keeps the app language. saveLocale makes the locale the JVM default, stores its language code in
 * shared preferences, hands it to LocaleHelper, clears the API client cache and then notifies
 * subscribers. readLocale returns the LocaleHelper's locale. getPreferenceLanguage returns the
 * stored code, or the Russian language code when none was saved.
 */
package uz.avtoelon.data.locale

import android.content.SharedPreferences
import java.util.Locale
import java.util.Observable
import java.util.Observer
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.domain.global.application.LocaleRepository
import kz.albevo.sdk.util.extension.getStringNotNull
import uz.avtoelon.data.AvtoelonApiClient

private const val LOCALE_KEY = "locale_key"

class MultiLocaleRepository(
    private val localeHelper: LocaleHelper,
    private val avtoelonApiClient: AvtoelonApiClient,
    private val sharedPreference: SharedPreferences
) : LocaleRepository {

    /**
     * java.util.Observable delivers to observers only after setChanged, so notify calls it first;
     * without that call, notifyObservers would do nothing.
     */
    private val observable = object : Observable() {
        fun notify(locale: Locale) {
            setChanged()
            notifyObservers(locale)
        }
    }

    override fun saveLocale(locale: Locale) {
        Locale.setDefault(locale)
        // Only the language code is persisted, so the country or variant of the locale is not
        // stored.
        sharedPreference.edit().putString(LOCALE_KEY, locale.language).apply()
        localeHelper.locale = locale

        avtoelonApiClient.clearCache()
        observable.notify(locale)
    }

    override fun readLocale(): Locale {
        return localeHelper.locale
    }

    override fun getPreferenceLanguage(): String {
        return sharedPreference.getStringNotNull(LOCALE_KEY, getDefaultLanguage())
    }

    override fun subscribe(observer: Observer) {
        observable.addObserver(observer)
    }

    override fun unsubscribe(observer: Observer) {
        observable.deleteObserver(observer)
    }

    private fun getDefaultLanguage(): String {
        return LocaleHelper.LOCALE_RU.language
    }
}
