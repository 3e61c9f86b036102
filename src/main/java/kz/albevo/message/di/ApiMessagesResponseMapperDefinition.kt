/*
 * Tells Koin how to build an ApiMessagesResponseMapper from three dependencies that must already
 * be registered in the scope.
 */
package kz.albevo.message.di

import org.koin.core.definition.Definition
import kz.albevo.message.data.mapper.ApiMessagesResponseMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ApiMessagesResponseMapperDefinition : Definition<ApiMessagesResponseMapper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ApiMessagesResponseMapper {
        // Each scope.get() infers its type from the constructor parameter at that position, so the
        // arguments follow the constructor's order.
        return ApiMessagesResponseMapper(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
