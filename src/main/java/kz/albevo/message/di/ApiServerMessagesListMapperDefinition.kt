/*
 * Tells Koin how to build an ApiServerMessagesListMapper whose two constructor dependencies are
 * resolved from the scope.
 */
package kz.albevo.message.di

import org.koin.core.definition.Definition
import kz.albevo.message.data.mapper.ApiServerMessagesListMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ApiServerMessagesListMapperDefinition : Definition<ApiServerMessagesListMapper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ApiServerMessagesListMapper {
        // Each scope.get() takes its type from the matching constructor parameter and fails if
        // that type has no definition.
        return ApiServerMessagesListMapper(
            scope.get(),
            scope.get()
        )
    }
}
