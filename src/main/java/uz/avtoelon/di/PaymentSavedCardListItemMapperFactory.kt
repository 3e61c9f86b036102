/*
 * Builds a PaymentSavedCardListItemMapper from the ResourceManager and
 * PaymentSavedCardsConfigProvider that it looks up in the given scope; it ignores the injection
 * parameters.
 */
package uz.avtoelon.di

import kz.albevo.sdk.util.domain.global.application.ResourceManager

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.paymentmethods.presentation.PaymentSavedCardsConfigProvider
import uz.avtoelon.paymentmethods.presentation.mappers.PaymentSavedCardListItemMapper

internal object PaymentSavedCardListItemMapperFactory : (Scope, ParametersHolder) -> PaymentSavedCardListItemMapper {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PaymentSavedCardListItemMapper {
        // Both lookups must already be registered in the scope, or resolution fails before the
        // mapper is built.
        val resourceManager = scope.get<ResourceManager>()
        val paymentSavedCardsConfigProvider = scope.get<PaymentSavedCardsConfigProvider>()
        return PaymentSavedCardListItemMapper(resourceManager, paymentSavedCardsConfigProvider)
    }
}
