/*
 * Koin definition returning a fresh DefaultAuthPhoneEventParameterFactory typed as the
 * AuthPhoneEventParameterFactory interface; it has no dependencies, so the scope and parameters go
 * unused.
 */
package kz.albevo.authentication.di

import kz.albevo.authentication.analytics.AuthPhoneEventParameterFactory
import kz.albevo.authentication.analytics.DefaultAuthPhoneEventParameterFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthPhoneEventParameterFactoryDefinition : (Scope, ParametersHolder) -> AuthPhoneEventParameterFactory {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthPhoneEventParameterFactory =
        DefaultAuthPhoneEventParameterFactory()
}
