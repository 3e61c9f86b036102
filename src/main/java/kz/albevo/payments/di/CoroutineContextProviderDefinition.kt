/*
 * Koin definition function that ignores its scope and parameters and builds a new
 * DefaultCoroutineContextProvider on every call, with no dependencies to resolve.
 */
package kz.albevo.payments.di

import kz.albevo.payments.utils.CoroutineContextProvider
import kz.albevo.payments.utils.DefaultCoroutineContextProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CoroutineContextProviderDefinition : (Scope, ParametersHolder) -> CoroutineContextProvider {
    override fun invoke(scope: Scope, parameter: ParametersHolder): CoroutineContextProvider = DefaultCoroutineContextProvider()
}
