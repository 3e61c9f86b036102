/*
 * Assembles the analytics adapters to register: an AppMetrica adapter tied to the given user
 * property observable, the injected Facebook adapter, an AppsFlyer adapter, then whatever the
 * flavor provider returns. The AppMetrica adapter and the flavor provider receive the same
 * observable, so property changes published through it reach both.
 */
package uz.torvilio.launcher.analytics

import android.app.Application
import kz.albevo.analytics.adapter.AppsFlyerAdapter
import kz.albevo.analytics.appmetrica.AppMetricaAdapter
import kz.albevo.analytics.core.AnalyticsAdapter
import kz.albevo.analytics.core.AnalyticsAdapterProvider
import kz.albevo.analytics.core.UserPropertyObservable

/**
 * Class helps to init different analytics reporters
 *
 * @property app - application object for initializing analytics services
 */
class DefaultAnalyticsAdapterProvider(
    private val app: Application,
    private val flavorAnalyticsAdapterProvider: AnalyticsAdapterProvider,
    private val facebookAnalyticsAdapter: AnalyticsAdapter
) : AnalyticsAdapterProvider {
    override fun getAdapters(propertyObservable: UserPropertyObservable): List<AnalyticsAdapter> {
        val analyticsAdapters = flavorAnalyticsAdapterProvider.getAdapters(propertyObservable)
        // The order is fixed: the three built-in adapters come first and the flavor adapters are
        // appended after them, though the flavor provider is queried before the built-in ones are
        // built.
        return listOf(
            getAppMetricaAnalyticsAdapter(propertyObservable),
            facebookAnalyticsAdapter,
            getAppsFlyerAnalyticsAdapter()
        ) + analyticsAdapters
    }

    private fun getAppMetricaAnalyticsAdapter(propertyObservable: UserPropertyObservable): AnalyticsAdapter {
        return AppMetricaAdapter.Builder(app, "YOUR_APPMETRICA_API_KEY")
            .userPropertyObservable(propertyObservable)
            .build()
    }

    private fun getAppsFlyerAnalyticsAdapter(): AnalyticsAdapter {
        return AppsFlyerAdapter(app)
    }
}
