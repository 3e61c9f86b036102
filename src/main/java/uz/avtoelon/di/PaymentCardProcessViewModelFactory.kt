/*
 * Builds a PaymentCardProcessViewModel from one caller-supplied PaymentCardProcessData and the
 * scope's PaymentMethodsRepository, so it combines per-screen input with shared dependencies.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.paymentmethods.domain.repository.PaymentMethodsRepository
import uz.avtoelon.paymentmethods.presentation.PaymentCardProcessViewModel
import uz.avtoelon.paymentmethods.presentation.model.PaymentCardProcessData

internal object PaymentCardProcessViewModelFactory : (Scope, ParametersHolder) -> PaymentCardProcessViewModel {
    override fun invoke(scope: Scope, holder: ParametersHolder): PaymentCardProcessViewModel {
        // Reads the first injection parameter, so whoever resolves the view model must pass
        // PaymentCardProcessData at index 0, or resolution fails.
        val data = holder.elementAt<PaymentCardProcessData>(0, PaymentCardProcessData::class)
        val paymentMethodsRepository = scope.get<PaymentMethodsRepository>()
        return PaymentCardProcessViewModel(data, paymentMethodsRepository)
    }
}
