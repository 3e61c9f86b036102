/*
 * Returns a fresh CrossPlatformAnalyticsHandler on every invoke; it takes no dependencies, so the
 * scope and parameters go unused.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.analytics.domain.CrossPlatformAnalyticsHandler

internal object CrossPlatformAnalyticsHandlerFactory : (Scope, ParametersHolder) -> CrossPlatformAnalyticsHandler {

    override fun invoke(scope: Scope, parameters: ParametersHolder): CrossPlatformAnalyticsHandler {
        return CrossPlatformAnalyticsHandler()
    }
}
