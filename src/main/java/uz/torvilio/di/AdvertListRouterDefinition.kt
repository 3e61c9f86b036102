/*
 * Koin definition that creates an AdvertListRouter directly, using neither the scope nor the
 * passed parameters.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.advertlist.router.AdvertListRouter

internal object AdvertListRouterDefinition : Function2<Scope, ParametersHolder, AdvertListRouter> {
    override fun invoke(scope: Scope, params: ParametersHolder): AdvertListRouter {
        return AdvertListRouter()
    }
}
