/*
 * Resolves string resources in the currently chosen app language. At construction it subscribes to
 * the locale repository and applies the stored locale. Each later Locale notification replaces the
 * held context with one updated for that locale, so the getters read resources of the most recent
 * locale. getLocalizedString instead reads from a context localized to the locale it is given, and
 * leaves the held context unchanged.
 */
package uz.avtoelon.data.locale

import android.content.Context
import android.content.res.Resources
import java.util.Locale
import java.util.Observable
import java.util.Observer
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.domain.global.application.LocaleRepository
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.extension.getLocalizedResources

internal class LocaleResourceManager(
    private var applicationContext: Context,
    localeRepository: LocaleRepository
) : ResourceManager, Observer {

    init {
        localeRepository.subscribe(this)
        updateLocale(localeRepository.readLocale())
    }

    override fun getString(stringRes: Int): String =
        getResource().getString(stringRes)!!

    override fun getString(
        stringRes: Int,
        vararg arguments: Any,
    ): String =
        getResource().getString(stringRes, *arguments)!!

    override fun getQuantityString(
        id: Int,
        quantity: Int,
        vararg formatArgs: Any,
    ): String =
        getResource().getQuantityString(id, quantity, *formatArgs)

    override fun getLocalizedString(stringRes: Int, locale: Locale): String {
        return applicationContext.getLocalizedResources(locale).getString(stringRes)
    }

    override fun getStringArray(stringRes: Int): Array<String> =
        getResource().getStringArray(stringRes)

    override fun update(o: Observable?, arg: Any?) {
        // Notifications whose argument is not a Locale are ignored.
        if (arg is Locale) {
            updateLocale(arg)
        }
    }

    private fun updateLocale(locale: Locale) {
        // The returned context replaces the held one. getResource reads resources from it on every
        // call, so no stale Resources object is kept after a switch.
        applicationContext = LocaleHelper.updateContext(applicationContext, locale)
    }

    private fun getResource(): Resources = applicationContext.resources
}
