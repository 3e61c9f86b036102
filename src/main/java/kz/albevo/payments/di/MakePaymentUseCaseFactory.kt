/*
 * Koin definition that builds DefaultMakePaymentUseCase on top of the card payment repository
 * resolved from the scope.
 */
package kz.albevo.payments.di

import kz.albevo.payments.domain.paymentmethods.usecases.DefaultMakePaymentUseCase
import kz.albevo.payments.domain.paymentmethods.usecases.MakePaymentUseCase
import kz.albevo.payments.domain.repositories.CardPaymentRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MakePaymentUseCaseFactory : (Scope, ParametersHolder) -> MakePaymentUseCase {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): MakePaymentUseCase {
        // This resolves through the chain CardPaymentRepositoryFactory, then
        // CardPaymentNetworkDataSourceFactory, then the qualified Retrofit instance, when those
        // factories are registered.
        return DefaultMakePaymentUseCase(cardPaymentRepository = scope.get<CardPaymentRepository>())
    }
}
