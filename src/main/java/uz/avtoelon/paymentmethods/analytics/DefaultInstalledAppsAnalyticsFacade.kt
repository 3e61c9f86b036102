/*
 * Turns a list of installed app names, or a failure to obtain that list, into analytics events
 * sent through the wrapped AnalyticsFacade. Each event carries a single parameter.
 */
package uz.avtoelon.paymentmethods.analytics

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.EventParameter

class DefaultInstalledAppsAnalyticsFacade(
    private val analyticsFacade: AnalyticsFacade,
) : InstalledAppsAnalyticsFacade {

    /**
     * Names are joined with the default ", " separator, so [a, b] becomes "a, b", while an empty
     * list sends no_any_apps instead.
     */
    override fun sendInstalledAppsEvent(apps: List<String>) {
        val list = EventParameter(
            key = INSTALLED_APPS_LIST_EVENT_PARAMETER_KEY,
            value = apps.joinToStringOrDefault(INSTALLED_APPS_NO_ANY_APPS_VALUE)
        )
        analyticsFacade.sendEvent(INSTALLED_APPS_EVENT, list)
    }

    /**
     * The parameter holds e.toString(), which is the exception class name followed by its message
     * when there is one.
     */
    override fun sendInstalledAppsRetrieveErrorEvent(e: Exception) {
        val exception = EventParameter(
            key = INSTALLED_APPS_RETRIEVE_EXCEPTION_EVENT_PARAMETER_KEY,
            value = e.toString()
        )
        analyticsFacade.sendEvent(INSTALLED_APPS_RETRIEVE_EXCEPTION_EVENT, exception)
    }

    /**
     * A list holding one empty string also falls back to the default, because its join is empty
     * too.
     */
    private fun List<String>.joinToStringOrDefault(default: String): String {
        val joinToString = joinToString()
        return if (joinToString.isNotEmpty()) {
            joinToString
        } else {
            default
        }
    }
}

private const val INSTALLED_APPS_EVENT = "installed_apps_os"
private const val INSTALLED_APPS_LIST_EVENT_PARAMETER_KEY = "list"
private const val INSTALLED_APPS_NO_ANY_APPS_VALUE = "no_any_apps"
private const val INSTALLED_APPS_RETRIEVE_EXCEPTION_EVENT = "installed_apps_exception"
private const val INSTALLED_APPS_RETRIEVE_EXCEPTION_EVENT_PARAMETER_KEY = "exception"
