/*
 * Koin definition that builds a new ApiChatMemberMapper with no dependencies, ignoring both the
 * scope and any parameters passed in.
 */
package kz.albevo.message.di

import kz.albevo.message.data.mapper.ApiChatMemberMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ApiChatMemberMapperDefinition : (Scope, ParametersHolder) -> ApiChatMemberMapper {

  override fun invoke(scope: Scope, parameters: ParametersHolder): ApiChatMemberMapper {
    return ApiChatMemberMapper()
  }
}
