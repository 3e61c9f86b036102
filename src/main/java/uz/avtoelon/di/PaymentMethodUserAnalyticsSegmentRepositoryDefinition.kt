/*
 * Binds the user analytics segment repository interface to its default implementation, which reads
 * app settings taken from the Koin scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.paymentmethods.data.DefaultPaymentMethodsUserAnalyticsSegmentRepository
import uz.avtoelon.paymentmethods.domain.repository.PaymentMethodUserAnalyticsSegmentRepository

internal object PaymentMethodUserAnalyticsSegmentRepositoryDefinition : Function2<Scope, ParametersHolder, PaymentMethodUserAnalyticsSegmentRepository> {

    /**
     * The declared return type is the interface, so callers see only
     * PaymentMethodUserAnalyticsSegmentRepository, while the concrete class is built here.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PaymentMethodUserAnalyticsSegmentRepository = DefaultPaymentMethodsUserAnalyticsSegmentRepository(
        appSettings = scope.get()
    )
}
