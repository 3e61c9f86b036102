/*
 * Answers requests for the AdvertPostAnalyticsHandler interface with a
 * DefaultAdvertPostAnalyticsHandler, so callers depend only on the interface while this object
 * picks the concrete class.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.post.domain.analytics.AdvertPostAnalyticsHandler
import uz.avtoelon.post.domain.analytics.DefaultAdvertPostAnalyticsHandler

internal object AdvertPostAnalyticsHandlerDefinition :
    (Scope, ParametersHolder) -> AdvertPostAnalyticsHandler {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): AdvertPostAnalyticsHandler {
        // All four dependencies are looked up by type in the same scope, and if any one of them
        // has no definition, Koin fails the whole resolution.
        return DefaultAdvertPostAnalyticsHandler(
            postAdvertRepository = scope.get(),
            analyticsHeaderProvider = scope.get(),
            analyticsHandler = scope.get(),
            paramsErrorMapper = scope.get()
        )
    }
}
