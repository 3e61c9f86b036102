/*
 * saveLocale stores the locale, then notifies every subscribed observer with it, even when it
 * equals the current one. readLocale and getPreferenceLanguage read that same field.
 */
package kz.albevo.sdk.util.data.application

import java.util.Locale
import java.util.Observable
import java.util.Observer
import kz.albevo.sdk.util.domain.global.application.LocaleRepository

/**
 * Keeps one locale in memory, the device's until another is saved; observers hear of each save.
 */
@Suppress("DEPRECATION")
class SingleLocaleRepository(private var locale: Locale = Locale.getDefault()) : LocaleRepository {

    /**
     * notifyChanged exists because setChanged is protected and notifyObservers does nothing unless
     * it was called first.
     */
    private val observable = object : Observable() {
        fun notifyChanged(locale: Locale) {
            setChanged()
            notifyObservers(locale)
        }
    }

    override fun readLocale(): Locale = locale

    override fun saveLocale(locale: Locale) {
        this.locale = locale
        observable.notifyChanged(locale)
    }

    override fun getPreferenceLanguage(): String = locale.language

    override fun subscribe(observer: Observer) = observable.addObserver(observer)

    override fun unsubscribe(observer: Observer) = observable.deleteObserver(observer)
}
