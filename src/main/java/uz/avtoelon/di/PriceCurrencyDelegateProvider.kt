/*
 * Builds a PriceCurrencyDelegate with a resource manager taken from the Koin scope; injection
 * parameters are ignored.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advert.details.presentation.PriceCurrencyDelegate

internal object PriceCurrencyDelegateProvider : (Scope, ParametersHolder) -> PriceCurrencyDelegate {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PriceCurrencyDelegate {
        // A new delegate is created on each call.
        return PriceCurrencyDelegate(
            resourceManager = scope.get()
        )
    }
}
