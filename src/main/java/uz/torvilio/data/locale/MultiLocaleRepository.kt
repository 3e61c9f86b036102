/*
 * Keeps the app's chosen locale and tells subscribers when it changes. saveLocale sets the default
 * locale, stores the language code in SharedPreferences, applies the locale through LocaleHelper,
 * clears the API client's cache and then notifies observers with the new Locale.
 */
package uz.torvilio.data.locale

import android.content.SharedPreferences

import java.util.Locale
import java.util.Observable
import java.util.Observer

import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.domain.global.application.LocaleRepository
import kz.albevo.sdk.util.extension.getStringNotNull

import uz.torvilio.data.TorvilioApiClient

/**
 * Implementation of [LocaleRepository] which manages locale switching
 */
class MultiLocaleRepository(
    private val localeHelper: LocaleHelper,
    private val torvilioApiClient: TorvilioApiClient,
    private val sharedPreference: SharedPreferences
) : LocaleRepository {

    /**
     * java.util.Observable only delivers notifyObservers after setChanged, so notify sets the flag
     * first.
     */
    private val observable = object : Observable() {
        fun notify(locale: Locale) {
            setChanged()
            notifyObservers(locale)
        }
    }

    /**
     * Observers are notified last, once the default locale, the stored preference and LocaleHelper
     * already hold the new value.
     */
    override fun saveLocale(locale: Locale) {
        Locale.setDefault(locale)
        sharedPreference.edit().putString("locale_key", locale.language).apply()
        localeHelper.setLocale(locale)
        torvilioApiClient.clearCache()
        observable.notify(locale)
    }

    override fun readLocale(): Locale {
        return localeHelper.locale
    }

    /**
     * Falls back to the language of LocaleHelper.LOCALE_RU when nothing is stored under the key.
     */
    override fun getPreferenceLanguage(): String {
        return sharedPreference.getStringNotNull("locale_key", defaultLanguage)
    }

    override fun subscribe(observer: Observer) {
        observable.addObserver(observer)
    }

    override fun unsubscribe(observer: Observer) {
        observable.deleteObserver(observer)
    }

    private val defaultLanguage: String
        get() = LocaleHelper.LOCALE_RU.language

}
