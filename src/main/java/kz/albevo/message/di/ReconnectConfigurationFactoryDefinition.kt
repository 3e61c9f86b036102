/*
 * Provides the reconnect configuration factory as its interface type, backed by the default
 * implementation. That implementation receives the Jackson ObjectMapper registered in the scope,
 * and call parameters are not used.
 */
package kz.albevo.message.di

import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.message.data.DefaultReconnectConfigurationFactory
import kz.albevo.message.domain.ReconnectConfigurationFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReconnectConfigurationFactoryDefinition : Function2<Scope, ParametersHolder,
    ReconnectConfigurationFactory> {
  public override operator fun invoke(
    scope: Scope,
    parameters: ParametersHolder,
  ): ReconnectConfigurationFactory = DefaultReconnectConfigurationFactory(scope.get<ObjectMapper>())
}
