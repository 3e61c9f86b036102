/*
 * Koin definition that builds an ApiServerMessageMapper from the message-component mapper and
 * style mapper resolved from the scope. The style mapper is the type that
 * ApiServerMessageStyleMapperDefinition constructs.
 */
package kz.albevo.message.di

import kz.albevo.message.data.mapper.ApiMessageComponentMapper
import kz.albevo.message.data.mapper.ApiServerMessageMapper
import kz.albevo.message.domain.model.message.ApiServerMessageStyleMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ApiServerMessageMapperDefinition : (Scope, ParametersHolder) -> ApiServerMessageMapper {

  override fun invoke(scope: Scope, parameters: ParametersHolder): ApiServerMessageMapper {
    val messageComponentMapper = scope.get<ApiMessageComponentMapper>()
    val styleMapper = scope.get<ApiServerMessageStyleMapper>()
    return ApiServerMessageMapper(messageComponentMapper, styleMapper)
  }
}
