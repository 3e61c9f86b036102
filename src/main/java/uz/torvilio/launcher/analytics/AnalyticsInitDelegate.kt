package uz.torvilio.launcher.analytics

import kz.albevo.analytics.core.AnalyticsAdapterProvider
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.DefaultUserPropertyObservable
import kz.albevo.analytics.core.UserPropertyProvider

/**
 * Class helps to init different analytics reporters
 *
 * @property analyticsFacade - facade the analytics adapters are registered in
 * @property userPropertyProvider - receives the user property observable
 * @property analyticsAdapterProvider - provides the analytics adapters
 */
class AnalyticsInitDelegate(
    private val analyticsFacade: AnalyticsFacade,
    private val userPropertyProvider: UserPropertyProvider,
    private val analyticsAdapterProvider: AnalyticsAdapterProvider
) {
    fun init() {
        // A single observable is shared by the provider and all adapters, so user properties set
        // through the provider reach every adapter.
        val propertyObservable = DefaultUserPropertyObservable()
        userPropertyProvider.setObservable(propertyObservable)

        val adapters = analyticsAdapterProvider.getAdapters(propertyObservable)
        // Adapters are registered only once this observable has been set on the provider.
        analyticsFacade.registerAdapters(adapters)
    }
}
