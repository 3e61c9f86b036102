/*
 * Koin definition that creates a dependency-free ApiServerMessageStyleMapper, the type that
 * ApiServerMessageMapperDefinition resolves from the scope. Parameters are ignored.
 */
package kz.albevo.message.di

import kz.albevo.message.domain.model.message.ApiServerMessageStyleMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ApiServerMessageStyleMapperDefinition : (Scope, ParametersHolder) -> ApiServerMessageStyleMapper {

  override fun invoke(scope: Scope, parameters: ParametersHolder): ApiServerMessageStyleMapper {
    return ApiServerMessageStyleMapper()
  }
}
