/*
 * Resolves strings and string arrays from Android resources for the app's chosen language. It
 * subscribes to a LocaleRepository, and each locale it is told about replaces the held context
 * with one set up for that locale. Every lookup reads resources from that context at call time.
 */
package uz.torvilio.data.locale

import android.content.Context
import android.content.res.Resources

import java.util.Locale
import java.util.Observable
import java.util.Observer

import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.domain.global.application.LocaleRepository
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.extension.getLocalizedResources

/**
 * Implementation of [ResourceManager] which handles string localisation for current selected language
 */
class LocaleResourceManager(
    private var applicationContext: Context,
    localeRepository: LocaleRepository
) : ResourceManager, Observer {

    /**
     * Subscribing comes before the first read, so a locale published afterwards still reaches
     * update. The read sets the context before any lookup runs.
     */
    init {
        localeRepository.subscribe(this)
        updateLocale(localeRepository.readLocale())
    }

    override fun getString(stringRes: Int): String {
        return resource.getString(stringRes)!!
    }

    override fun getString(stringRes: Int, vararg arguments: Any): String {
        return resource.getString(stringRes, *arguments)!!
    }

    override fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any): String {
        return resource.getQuantityString(id, quantity, *formatArgs)
    }

    /**
     * Builds resources for the given locale on each call and leaves the held context unchanged.
     */
    override fun getLocalizedString(stringRes: Int, locale: Locale): String {
        return applicationContext.getLocalizedResources(locale).getString(stringRes)
    }

    override fun getStringArray(stringRes: Int): Array<String> {
        return resource.getStringArray(stringRes)
    }

    /**
     * Any argument that is not a Locale is ignored.
     */
    override fun update(o: Observable?, arg: Any?) {
        (arg as? Locale)?.let { updateLocale(it) }
    }

    private fun updateLocale(locale: Locale) {
        applicationContext = LocaleHelper.updateContext(applicationContext, locale)
    }

    /**
     * Read on every access, so each lookup sees the context from the latest updateLocale.
     */
    private val resource: Resources
        get() = applicationContext.resources

}
