/*
 * Builds a CurrencyResolver from a resource manager and the analytics facade, both resolved by
 * type from the scope, so both must be registered first.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.currency.CurrencyResolver

internal object CurrencyResolverDefinition : Function2<Scope, ParametersHolder, CurrencyResolver> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CurrencyResolver {
        return CurrencyResolver(
            resourceManager = scope.get(),
            analyticsFacade = scope.get(),
        )
    }
}
