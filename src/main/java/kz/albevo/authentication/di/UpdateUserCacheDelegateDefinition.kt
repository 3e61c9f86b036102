/*
 * Koin definition object that returns a new UpdateUserCacheDelegate, taking nothing from the scope
 * or the call parameters.
 */
package kz.albevo.authentication.di

import kz.albevo.authentication.domain.UpdateUserCacheDelegate

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Определение для делегата [UpdateUserCacheDelegate].
 */
internal object UpdateUserCacheDelegateDefinition :
    (@ParameterName("Scope") Scope, @ParameterName("ParametersHolder") ParametersHolder) -> UpdateUserCacheDelegate {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UpdateUserCacheDelegate {
        // The delegate has no constructor arguments here, so resolution needs no other
        // registrations.
        return UpdateUserCacheDelegate()
    }
}
