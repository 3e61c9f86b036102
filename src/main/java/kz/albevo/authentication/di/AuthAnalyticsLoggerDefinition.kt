/*
 * Koin definition that builds an AuthAnalyticsLogger. Its collaborators come from the scope passed
 * to each call. The event-source factory is the exception: one given at construction takes
 * precedence over one from the scope.
 */
package kz.albevo.authentication.di

import kz.albevo.authentication.analytics.AuthAnalyticsLogger
import kz.albevo.authentication.analytics.AuthCodeEventSourceParameterFactory

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Определение для логгера [AuthAnalyticsLogger].
 */
internal class AuthAnalyticsLoggerDefinition(
    private val authCodeEventSourceParameterFactory: AuthCodeEventSourceParameterFactory?
) :
    (@ParameterName("Scope") Scope, @ParameterName("ParametersHolder") ParametersHolder) -> AuthAnalyticsLogger {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthAnalyticsLogger {
        // If the constructor factory is null, scope.get runs and throws when no
        // AuthCodeEventSourceParameterFactory is registered. If the factory is non-null, the scope
        // is never asked for that type.
        return AuthAnalyticsLogger(
            analyticsFacade = scope.get(),
            authCodeEventSourceParameterFactory = authCodeEventSourceParameterFactory
                ?: scope.get<AuthCodeEventSourceParameterFactory>(),
            authPhoneEventParameterFactory = scope.get(),
            defaultEditor = scope.get(),
            moduleConfig = scope.get()
        )
    }
}
