/*
 * Builds the launcher's analytics start-up object as a Koin definition. It first makes a
 * DefaultAnalyticsAdapterProvider from the application, a flavor-specific provider, report-sender
 * settings read from Fetcher and the Adjust token mapping. It then passes that provider, with a
 * facade and a user-property provider from the scope, into AnalyticsInitDelegate.
 */
package uz.avtoelon.di

import kz.albevo.fetcher.Fetcher
import kz.albevo.reportsender.domain.model.ReportSenderConfigData
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.launcher.analytics.AnalyticsInitDelegate
import uz.avtoelon.launcher.analytics.DefaultAnalyticsAdapterProvider
import uz.avtoelon.launcher.analytics.EventNameToAdjustEventTokenMapping

internal object AnalyticsInitDelegateDefinition : Function2<Scope, ParametersHolder, AnalyticsInitDelegate> {
    override fun invoke(scope: Scope, params: ParametersHolder): AnalyticsInitDelegate {
        val application = scope.androidApplication()
        // Both Fetcher values are read when this definition runs, so later remote changes reach
        // only providers built afterwards.
        val analyticsAdapterProvider = DefaultAnalyticsAdapterProvider(
            app = application,
            flavorAnalyticsAdapterProvider = scope.get(),
            reportSenderConfigData = ReportSenderConfigData(
                reportSenderEnabled = scope.get<Fetcher>().getBoolean("report_sender_enabled"),
                logExpirationTimeInMinutes = scope.get<Fetcher>().getLong("report_sender_log_expiration_time_in_minutes")
            ),
            adjustEventTokenMap = scope.get<EventNameToAdjustEventTokenMapping>().mapping
        )

        // Facade and user-property provider are resolved by the constructor's parameter types.
        return AnalyticsInitDelegate(
            analyticsFacade = scope.get(),
            userPropertyProvider = scope.get(),
            analyticsAdapterProvider = analyticsAdapterProvider
        )
    }
}
