/*
 * Builds a NetworkFailureExceptionFactory for Koin from one dependency resolved in the calling
 * scope; parameters are ignored.
 */
package kz.albevo.payments.di

import kz.albevo.payments.domain.errors.NetworkFailureExceptionFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NetworkFailureExceptionFactoryDefinition : (Scope, ParametersHolder) -> NetworkFailureExceptionFactory {
    override fun invoke(scope: Scope, parameter: ParametersHolder): NetworkFailureExceptionFactory {
        // The resolved type is inferred from the constructor argument, so that type must be
        // registered or Koin throws.
        return NetworkFailureExceptionFactory(scope.get())
    }
}
