/*
 * Koin factory returning a fresh AdvertContentRouter on every invocation; it is built with no
 * arguments, so neither the scope nor the parameters are read.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.advert.details.AdvertContentRouter

/**
 * Фабрика создания роутера
 */
internal object AdvertContentRouterDefinition : Function2<Scope, ParametersHolder, AdvertContentRouter> {

    override fun invoke(scope: Scope, params: ParametersHolder): AdvertContentRouter {
        return AdvertContentRouter()
    }
}
