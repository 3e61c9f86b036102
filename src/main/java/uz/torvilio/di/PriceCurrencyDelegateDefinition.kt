/*
 * Creates the price currency delegate, injecting a resource manager resolved from the Koin scope;
 * params is ignored.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.advert.details.presentation.PriceCurrencyDelegate

/**
 * Фабрика создания делегата
 */
internal object PriceCurrencyDelegateDefinition : Function2<Scope, ParametersHolder, PriceCurrencyDelegate> {

    override fun invoke(scope: Scope, params: ParametersHolder): PriceCurrencyDelegate {
        // Same construction as the new-design delegate factory.
        return PriceCurrencyDelegate(
            resourceManager = scope.get()
        )
    }
}
