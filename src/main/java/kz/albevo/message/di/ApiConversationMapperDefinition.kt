/*
 * Koin definition that assembles an ApiConversationMapper. It takes the permission, chat-member
 * and style mappers from the scope and builds the reply-speed mapper itself. The caller's
 * parameters are unused.
 */
package kz.albevo.message.di

import kz.albevo.message.data.mapper.ApiChatMemberMapper
import kz.albevo.message.data.mapper.ApiConversationMapper
import kz.albevo.message.data.mapper.ApiConversationPermissionMapper
import kz.albevo.message.data.mapper.ApiConversationReplySpeedMapper
import kz.albevo.message.data.mapper.ApiConversationStyleMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ApiConversationMapperDefinition : (Scope, ParametersHolder) -> ApiConversationMapper {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ApiConversationMapper {
        val chatMemberMapper = scope.get<ApiChatMemberMapper>()
        val permissionMapper = scope.get<ApiConversationPermissionMapper>()
        // This mapper is constructed here rather than resolved, so each call of invoke creates its
        // own ApiConversationReplySpeedMapper instance.
        val responseSpeedMapper = ApiConversationReplySpeedMapper()
        val styleMapper = scope.get<ApiConversationStyleMapper>()
        // The constructor takes the permission mapper first and the chat-member mapper second,
        // which is the reverse of the order they are resolved above.
        return ApiConversationMapper(permissionMapper, chatMemberMapper, responseSpeedMapper, styleMapper)
    }
}
