/*
 * Creates a DefaultUserPropertyAnalyticsDelegate from four collaborators resolved in the Koin
 * scope: an API client, the user property provider, an editor and a fetcher. Each type is inferred
 * from the named parameter, so a missing binding makes creation throw.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.torvilio.analytics.DefaultUserPropertyAnalyticsDelegate
import uz.torvilio.analytics.UserPropertyAnalyticsDelegate

internal object UserPropertyAnalyticsDelegateFactory : (Scope, ParametersHolder) -> UserPropertyAnalyticsDelegate {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): UserPropertyAnalyticsDelegate {
        return DefaultUserPropertyAnalyticsDelegate(
            apiClient = scope.get(),
            userPropertyProvider = scope.get(),
            editor = scope.get(),
            fetcher = scope.get()
        )
    }
}
