package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.torvilio.analytics.DefaultSearchViewAnalyticsDelegate
import uz.torvilio.analytics.SearchViewAnalyticsDelegate

/**
 * Passed parameters are ignored; both collaborators come from the scope by inferred type, and a
 * missing binding throws at resolution.
 */
internal object SearchViewAnalyticsDelegateFactory : (Scope, ParametersHolder) -> SearchViewAnalyticsDelegate {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SearchViewAnalyticsDelegate {
        return DefaultSearchViewAnalyticsDelegate(
            headerProvider = scope.get(),
            crossPlatformAnalyticsHandler = scope.get()
        )
    }
}
