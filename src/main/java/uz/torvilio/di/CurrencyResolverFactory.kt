/*
 * Builds a CurrencyResolver for Koin from a resource manager and analytics, both resolved from the
 * scope by their parameter types.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.currency.CurrencyResolver

internal object CurrencyResolverFactory : (Scope, ParametersHolder) -> CurrencyResolver {

    override fun invoke(scope: Scope, parameters: ParametersHolder): CurrencyResolver {
        return CurrencyResolver(
            resourceManager = scope.get(),
            analytics = scope.get()
        )
    }
}
