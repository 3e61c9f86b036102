/*
 * Koin definition that builds the default user-property analytics delegate. Its four dependencies
 * are resolved positionally, and each one's type is inferred from the matching constructor
 * parameter.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.analytics.DefaultUserPropertyAnalyticsDelegate
import uz.avtoelon.analytics.UserPropertyAnalyticsDelegate

internal object UserPropertyAnalyticsDelegateDefinition : Function2<Scope, ParametersHolder, UserPropertyAnalyticsDelegate> {
    override fun invoke(scope: Scope, params: ParametersHolder): UserPropertyAnalyticsDelegate {
        return DefaultUserPropertyAnalyticsDelegate(scope.get(), scope.get(), scope.get(), scope.get())
    }
}
