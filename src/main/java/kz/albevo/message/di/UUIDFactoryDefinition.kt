/*
 * Supplies the UUIDFactory binding as a DefaultUUIDFactory.
 */
package kz.albevo.message.di

import kz.albevo.message.data.DefaultUUIDFactory
import kz.albevo.message.domain.UUIDFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**@suppress*/
@Suppress("ClassName")
internal object UUIDFactoryDefinition : Function2<Scope, ParametersHolder, UUIDFactory> {
    /**
     * Takes nothing from the scope; each call returns a new factory, and the parameters are
     * ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): UUIDFactory =
        DefaultUUIDFactory()
}
