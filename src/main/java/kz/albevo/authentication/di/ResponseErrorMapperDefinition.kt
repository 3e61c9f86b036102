/*
 * Koin definition that creates a ResponseErrorMapper with the ResourceManager taken from the
 * scope.
 */
package kz.albevo.authentication.di

import kz.albevo.authentication.mapper.ResponseErrorMapper
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ResponseErrorMapperDefinition : (Scope, ParametersHolder) -> ResponseErrorMapper {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ResponseErrorMapper = with(scope) {
        // ResourceManager is resolved without a qualifier, so an unnamed ResourceManager bean must
        // be visible from this scope or Koin throws.
        ResponseErrorMapper(resourceManager = get<ResourceManager>())
    }
}
