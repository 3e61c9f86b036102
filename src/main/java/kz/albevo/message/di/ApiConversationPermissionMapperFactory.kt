/*
 * Koin definition that builds a new ApiConversationPermissionMapper each time it is invoked and
 * ignores both the scope and the parameters.
 */
package kz.albevo.message.di

import kz.albevo.message.data.mapper.ApiConversationPermissionMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ApiConversationPermissionMapperFactory :
    Function2<Scope, ParametersHolder, ApiConversationPermissionMapper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ApiConversationPermissionMapper {
        return ApiConversationPermissionMapper()
    }
}
