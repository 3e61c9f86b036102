/*
 * Supplies Koin with an ApiConversationStyleMapper built with no constructor arguments, so nothing
 * is resolved from the scope and any parameters are ignored.
 */
package kz.albevo.message.di

import org.koin.core.definition.Definition
import kz.albevo.message.data.mapper.ApiConversationStyleMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ApiConversationStyleMapperDefinition : Definition<ApiConversationStyleMapper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ApiConversationStyleMapper {
        return ApiConversationStyleMapper()
    }
}
