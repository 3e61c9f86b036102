/*
 * Koin definition that builds the default text-search analytics delegate. It passes in an
 * analytics header provider and a cross-platform analytics handler, both resolved by type.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.analytics.DefaultTextSearchAnalyticsDelegate
import uz.avtoelon.analytics.TextSearchAnalyticsDelegate

internal object TextSearchAnalyticsDelegateDefinition : Function2<Scope, ParametersHolder, TextSearchAnalyticsDelegate> {
    override fun invoke(scope: Scope, params: ParametersHolder): TextSearchAnalyticsDelegate {
        return DefaultTextSearchAnalyticsDelegate(
            analyticsHeaderProvider = scope.get(),
            crossPlatformAnalyticsHandler = scope.get()
        )
    }
}
