/*
 * Wires analytics at startup. One new user-property observable is handed first to the property
 * provider and then to the adapter provider, so the adapters built from it share the same source
 * of properties. The resulting adapters are registered with the facade.
 */
package uz.avtoelon.launcher.analytics

import kz.albevo.analytics.core.AnalyticsAdapterProvider
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.DefaultUserPropertyObservable
import kz.albevo.analytics.core.UserPropertyObservable
import kz.albevo.analytics.core.UserPropertyProvider

class AnalyticsInitDelegate(
    private val analyticsFacade: AnalyticsFacade,
    private val userPropertyProvider: UserPropertyProvider,
    private val analyticsAdapterProvider: AnalyticsAdapterProvider,
) {

    fun init() {
        val propertyObservable: UserPropertyObservable = DefaultUserPropertyObservable()
        userPropertyProvider.setObservable(propertyObservable)
        val analyticsAdapters = analyticsAdapterProvider.getAdapters(propertyObservable)
        analyticsFacade.registerAdapters(analyticsAdapters)
    }
}
