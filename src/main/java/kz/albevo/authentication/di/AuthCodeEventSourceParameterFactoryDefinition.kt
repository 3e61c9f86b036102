/*
 * Koin definition object that always returns a new DefaultAuthCodeEventSourceParameterFactory for
 * the AuthCodeEventSourceParameterFactory type. AuthAnalyticsLoggerDefinition resolves this type
 * from the scope when it was created without a factory.
 */
package kz.albevo.authentication.di

import kz.albevo.authentication.analytics.AuthCodeEventSourceParameterFactory
import kz.albevo.authentication.analytics.DefaultAuthCodeEventSourceParameterFactory

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Определение для фабрики [AuthCodeEventSourceParameterFactory].
 */
internal object AuthCodeEventSourceParameterFactoryDefinition :
    (@ParameterName("Scope") Scope, @ParameterName("ParametersHolder") ParametersHolder) -> AuthCodeEventSourceParameterFactory {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): AuthCodeEventSourceParameterFactory {
        // No scope lookup or parameter is needed, so this call cannot fail on missing
        // registrations.
        return DefaultAuthCodeEventSourceParameterFactory()
    }
}
