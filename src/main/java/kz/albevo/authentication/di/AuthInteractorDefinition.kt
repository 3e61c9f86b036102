/*
 * Koin definition that builds an AuthInteractor from the scope: four dependencies resolved by
 * type, a LoginValidator under the "default_login_validator" qualifier, and a callback from the
 * constructor's lambda.
 */
package kz.albevo.authentication.di

import kz.albevo.authentication.domain.AuthInteractor
import kz.albevo.authentication.domain.AuthenticationCallback
import kz.albevo.authentication.validator.LoginValidator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Определение для создания [AuthInteractor]
 */
internal class AuthInteractorDefinition(
    private val authenticationCallback: (Scope) -> AuthenticationCallback
) : Function2<Scope, ParametersHolder, AuthInteractor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthInteractor {
        // Arguments are positional, so each unqualified get is typed by the constructor's
        // parameter order; the callback lambda runs on every invocation and the parameters are
        // ignored.
        return AuthInteractor(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get<LoginValidator>(named("default_login_validator")),
            authenticationCallback(scope)
        )
    }
}
