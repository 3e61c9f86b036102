/*
 * Assembles the AnalyticsInitDelegate in two steps. First it builds a
 * DefaultAnalyticsAdapterProvider from the application, the scope's AnalyticsAdapterProvider and a
 * qualified AnalyticsAdapter. Then it passes that provider, with the AnalyticsFacade and
 * UserPropertyProvider, to the delegate.
 */
package uz.torvilio.di

import kz.albevo.analytics.core.AnalyticsAdapter
import kz.albevo.analytics.core.AnalyticsAdapterProvider
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.UserPropertyProvider

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

import uz.torvilio.launcher.analytics.AnalyticsInitDelegate
import uz.torvilio.launcher.analytics.DefaultAnalyticsAdapterProvider

internal object AnalyticsInitDelegateSingle : (Scope, ParametersHolder) -> AnalyticsInitDelegate {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AnalyticsInitDelegate {
        // The adapter provider is built locally rather than resolved, because the delegate needs
        // this wrapped provider. The "facebook_analytics_adapter" qualifier must match the name
        // under which the AnalyticsAdapter is registered, or its lookup throws.
        val analyticsAdapterProvider = DefaultAnalyticsAdapterProvider(
            scope.androidApplication(),
            scope.get<AnalyticsAdapterProvider>(),
            scope.get<AnalyticsAdapter>(named("facebook_analytics_adapter"))
        )
        return AnalyticsInitDelegate(
            scope.get<AnalyticsFacade>(),
            scope.get<UserPropertyProvider>(),
            analyticsAdapterProvider
        )
    }
}
