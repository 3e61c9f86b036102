/*
 * Builds an AdvertContentRouter in the function shape Koin takes for a definition; the scope and
 * parameters go unused.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advert.details.AdvertContentRouter

internal object AdvertContentRouterProvider : (Scope, ParametersHolder) -> AdvertContentRouter {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AdvertContentRouter {
        return AdvertContentRouter()
    }
}
