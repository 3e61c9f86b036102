/*
 * Binds the error alert repository interface to its default implementation, backed by the alert
 * data source.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.paymentmethods.data.DefaultPaymentMethodsErrorAlertRepository
import uz.avtoelon.paymentmethods.domain.repository.PaymentMethodsErrorAlertRepository

internal object PaymentMethodsErrorAlertRepositoryDefinition : Function2<Scope, ParametersHolder, PaymentMethodsErrorAlertRepository> {

    /**
     * The alertDataSource resolves to whatever PaymentMethodsErrorAlertDataSource is bound,
     * normally the Retrofit-generated one.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PaymentMethodsErrorAlertRepository = DefaultPaymentMethodsErrorAlertRepository(
        alertDataSource = scope.get()
    )
}
