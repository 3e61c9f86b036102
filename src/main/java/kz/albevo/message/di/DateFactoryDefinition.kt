/*
 * Supplies the DateFactory binding, answering requests for the interface with a
 * DefaultDateFactory.
 */
package kz.albevo.message.di

import kz.albevo.message.data.DefaultDateFactory
import kz.albevo.message.domain.DateFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**@suppress*/
@Suppress("ClassName")
internal object DateFactoryDefinition : Function2<Scope, ParametersHolder, DateFactory> {
    /**
     * Each call makes a new instance; scope and parameters go unused.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): DateFactory =
        DefaultDateFactory()
}
