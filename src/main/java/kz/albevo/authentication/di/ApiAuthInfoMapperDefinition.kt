/*
 * Koin factory that builds a new ApiAuthInfoMapper on each invoke, ignoring both the scope and any
 * passed parameters.
 */
package kz.albevo.authentication.di

import kz.albevo.authentication.mapper.ApiAuthInfoMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ApiAuthInfoMapperDefinition : (Scope, ParametersHolder) -> ApiAuthInfoMapper {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ApiAuthInfoMapper = ApiAuthInfoMapper()
}
