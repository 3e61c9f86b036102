/*
 * Koin definition that wraps the scope's ApiConversationMapper in a new
 * ApiConversationsResponseMapper. Resolving it fails unless the scope can supply an
 * ApiConversationMapper.
 */
package kz.albevo.message.di

import kz.albevo.message.data.mapper.ApiConversationMapper
import kz.albevo.message.data.mapper.ApiConversationsResponseMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ApiConversationsResponseMapperDefinition :
    (Scope, ParametersHolder) -> ApiConversationsResponseMapper {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ApiConversationsResponseMapper {
        val conversationMapper = scope.get<ApiConversationMapper>()
        return ApiConversationsResponseMapper(conversationMapper)
    }
}
