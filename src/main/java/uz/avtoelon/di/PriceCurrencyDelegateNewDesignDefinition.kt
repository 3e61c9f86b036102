/*
 * Creates the new-design price currency delegate, giving it a resource manager resolved from the
 * Koin scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advert.detailsnewdesign.presentation.PriceCurrencyDelegateNewDesign

/**
 * Фабрика создания делегата
 */
internal object PriceCurrencyDelegateNewDesignDefinition :
    Function2<Scope, ParametersHolder, PriceCurrencyDelegateNewDesign> {

    override fun invoke(scope: Scope, params: ParametersHolder): PriceCurrencyDelegateNewDesign {
        // params is unused, so the resource manager must be bound in the scope.
        return PriceCurrencyDelegateNewDesign(
            resourceManager = scope.get()
        )
    }
}
