/*
 * Koin factory function that returns a new AdvertDetailsActivityRouter on each call; the router
 * takes no constructor arguments, so scope and parameters go unused.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advert.details.AdvertDetailsActivityRouter

internal object AdvertDetailsActivityRouterDefinition :
    Function2<Scope, ParametersHolder, AdvertDetailsActivityRouter> {

    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): AdvertDetailsActivityRouter {
        return AdvertDetailsActivityRouter()
    }
}
