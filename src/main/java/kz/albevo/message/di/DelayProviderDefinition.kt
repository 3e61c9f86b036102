/*
 * Builds a DelayProvider from one dependency that Koin resolves.
 */
package kz.albevo.message.di

import kz.albevo.message.data.DelayProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**@suppress*/
@Suppress("ClassName")
internal object DelayProviderDefinition : Function2<Scope, ParametersHolder, DelayProvider> {
    /**
     * scope.get() takes its type from the constructor parameter, which must be bound in Koin.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): DelayProvider =
        DelayProvider(scope.get())
}
