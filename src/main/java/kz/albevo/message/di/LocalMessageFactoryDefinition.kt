/*
 * Koin definition that builds DefaultLocalMessageFactory from the date and UUID factories resolved
 * from the scope. Parameters are ignored.
 */
package kz.albevo.message.di

import kz.albevo.message.data.DefaultLocalMessageFactory
import kz.albevo.message.domain.DateFactory
import kz.albevo.message.domain.LocalMessageFactory
import kz.albevo.message.domain.UUIDFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LocalMessageFactoryDefinition : (Scope, ParametersHolder) -> LocalMessageFactory {

  override fun invoke(scope: Scope, parameters: ParametersHolder): LocalMessageFactory {
    val dateFactory: DateFactory = scope.get()
    val uuidFactory: UUIDFactory = scope.get()
    // The constructor takes the UUID factory first and the date factory second, which is the
    // reverse of the order they are resolved.
    return DefaultLocalMessageFactory(uuidFactory, dateFactory)
  }
}
