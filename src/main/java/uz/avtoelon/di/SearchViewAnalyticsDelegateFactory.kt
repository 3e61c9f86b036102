/*
 * Creates a DefaultSearchViewAnalyticsDelegate by resolving its header provider and cross-platform
 * analytics handler from the Koin scope; each type is inferred from the constructor parameter.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.analytics.DefaultSearchViewAnalyticsDelegate
import uz.avtoelon.analytics.SearchViewAnalyticsDelegate

internal object SearchViewAnalyticsDelegateFactory : (Scope, ParametersHolder) -> SearchViewAnalyticsDelegate {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SearchViewAnalyticsDelegate {
        return DefaultSearchViewAnalyticsDelegate(
            analyticsHeaderProvider = scope.get(),
            mCrossPlatformAnalyticsHandler = scope.get()
        )
    }
}
