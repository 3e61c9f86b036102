/*
 * Binds the params error facade interface to its default implementation, wiring in the post advert
 * repository, cross-platform analytics handler and response error factory, each resolved from the
 * Koin scope by type.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.post.params.analytics.DefaultNewAdvertParamsErrorFacade
import uz.avtoelon.post.params.analytics.NewAdvertParamsErrorFacade

internal object NewAdvertParamsErrorFacadeDefinition : Function2<Scope, ParametersHolder, NewAdvertParamsErrorFacade> {

    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): NewAdvertParamsErrorFacade = DefaultNewAdvertParamsErrorFacade(
        postAdvertRepository = scope.get(),
        crossPlatformAnalyticsHandler = scope.get(),
        responseErrorFactory = scope.get(),
    )
}
