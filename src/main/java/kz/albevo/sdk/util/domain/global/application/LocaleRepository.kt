package kz.albevo.sdk.util.domain.global.application

import java.util.Locale
import java.util.Observer

/**
 * Contract of repository for localization. Superior layer relies upon this contract, and it gives us possibility
 * to change underlying implementation of this repository
 */
interface LocaleRepository {

    /**
     * Init locale
     */
    fun readLocale(): Locale

    /**
     * Set base language
     */
    fun saveLocale(locale: Locale): Unit

    /**
     * Returns current selected language
     *
     * @return selected language
     */
    fun getPreferenceLanguage(): String

    /**
     * Subscribes given observer to the changes in repository
     *
     * @param observer observer that should be notified when repository becomes to change
     */
    fun subscribe(observer: Observer): Unit

    /**
     * Removes given observer from the observers list
     *
     * @param observer observer that should be removed
     */
    fun unsubscribe(observer: Observer): Unit
}
