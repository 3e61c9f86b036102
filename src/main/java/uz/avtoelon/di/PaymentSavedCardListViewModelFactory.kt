/*
 * Builds a PaymentSavedCardListViewModel from four dependencies that it looks up in the scope: the
 * payment methods repository, the item mapper, the navigation event repository and analytics. The
 * caller passes no parameters.
 */
package uz.avtoelon.di

import kz.albevo.analytics.core.AnalyticsFacade

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.navigation.domain.NavigationEventRepository
import uz.avtoelon.paymentmethods.domain.repository.PaymentMethodsRepository
import uz.avtoelon.paymentmethods.presentation.PaymentSavedCardListViewModel
import uz.avtoelon.paymentmethods.presentation.mappers.PaymentSavedCardListItemMapper

internal object PaymentSavedCardListViewModelFactory : (Scope, ParametersHolder) -> PaymentSavedCardListViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PaymentSavedCardListViewModel {
        val paymentMethodsRepository = scope.get<PaymentMethodsRepository>()
        // This lookup goes through the mapper definition, so that definition's ResourceManager and
        // config provider must also be resolvable.
        val paymentsSavedCardListItemMapper = scope.get<PaymentSavedCardListItemMapper>()
        val navigationEventRepository = scope.get<NavigationEventRepository>()
        val analyticsManager = scope.get<AnalyticsFacade>()
        // The arguments follow the constructor's positional order, not the order of the lookups
        // above; the lookup order does not matter.
        return PaymentSavedCardListViewModel(
            paymentsSavedCardListItemMapper,
            navigationEventRepository,
            paymentMethodsRepository,
            analyticsManager
        )
    }
}
