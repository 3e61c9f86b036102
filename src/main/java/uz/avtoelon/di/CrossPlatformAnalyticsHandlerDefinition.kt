/*
 * Creates a new CrossPlatformAnalyticsHandler with no dependencies on each invocation; whether
 * Koin reuses it depends on how this definition is registered.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler

internal object CrossPlatformAnalyticsHandlerDefinition :
    Function2<Scope, ParametersHolder, CrossPlatformAnalyticsHandler> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CrossPlatformAnalyticsHandler =
        CrossPlatformAnalyticsHandler()
}
