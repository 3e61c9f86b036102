/*
 * Builds the full list of analytics adapters: AppMetrica, the report sender and Adjust, followed
 * by whatever the flavor-specific provider returns. The shared user-property observable reaches
 * only AppMetrica and the flavor provider. The other two adapters are created without it. Each
 * call builds new AppMetrica and Adjust adapters.
 */
package uz.avtoelon.launcher.analytics

import android.app.Application
import kz.albevo.analytics.adjust.data.AdjustAnalyticsAdapter
import kz.albevo.analytics.adjust.domain.AdjustEnvironment
import kz.albevo.analytics.appmetrica.AppMetricaAdapter
import kz.albevo.analytics.core.AnalyticsAdapter
import kz.albevo.analytics.core.AnalyticsAdapterProvider
import kz.albevo.analytics.core.UserPropertyObservable
import kz.albevo.reportsender.di.ReportSenderProvider
import kz.albevo.reportsender.domain.model.ReportSenderConfigData
import uz.avtoelon.BuildConfig

class DefaultAnalyticsAdapterProvider(
    private val app: Application,
    private val flavorAnalyticsAdapterProvider: AnalyticsAdapterProvider,
    private val reportSenderConfigData: ReportSenderConfigData,
    private val adjustEventTokenMap: Map<String, String>,
) : AnalyticsAdapterProvider {

    override fun getAdapters(
        propertyObservable: UserPropertyObservable
        ): List<AnalyticsAdapter> {
        // Queried before the built-in adapters are made, but its results are appended after them.
        val flavorAdapter = flavorAnalyticsAdapterProvider.getAdapters(propertyObservable)

        // The returned order is AppMetrica, report sender, Adjust, then the flavor adapters.
        return listOf(
            getAppMetricaAnalyticsAdapter(propertyObservable),
            getReportSenderAnalyticsAdapter(),
            getAdjustAnalyticsAdapter(),
        ) + flavorAdapter
    }

    private fun getAppMetricaAnalyticsAdapter(
        propertyObservable: UserPropertyObservable
        ): AnalyticsAdapter {
        // The API key comes from the generated build configuration.
        return AppMetricaAdapter.Builder(app, BuildConfig.APPMETRICA_API_KEY)
            .userPropertyObservable(propertyObservable)
            .build()
    }

    private fun getReportSenderAnalyticsAdapter(): AnalyticsAdapter {
        return ReportSenderProvider.getReportSenderAnalyticsAdapter(
            app,
            reportSenderConfigData
        )
    }

    /**
     * The Adjust environment is fixed to production whatever the build type. Event names are
     * translated through the injected token map.
     */
    private fun getAdjustAnalyticsAdapter(): AdjustAnalyticsAdapter {
        return AdjustAnalyticsAdapter(
            adjustAppToken = "ADJUST_APP_TOKEN_PLACEHOLDER",
            desiredEnvironment = AdjustEnvironment.Prod,
            application = app,
            adjustEventTokenMap = adjustEventTokenMap,
        )
    }
}
