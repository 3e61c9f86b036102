/*
 * Supplies Koin with the in-app payment executor data factory: invoke ignores scope and parameters
 * and returns a fresh DefaultInAppPaymentExecutorDataFactory, so nothing else must be registered
 * first.
 */
package kz.albevo.payments.di

import kz.albevo.payments.presentation.inapp.DefaultInAppPaymentExecutorDataFactory
import kz.albevo.payments.presentation.inapp.InAppPaymentExecutorDataFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InAppPaymentExecutorDataFactoryDefinition: (Scope, ParametersHolder) -> InAppPaymentExecutorDataFactory {
    override fun invoke(scope: Scope, parameter: ParametersHolder): InAppPaymentExecutorDataFactory {
        return DefaultInAppPaymentExecutorDataFactory()
    }
}
