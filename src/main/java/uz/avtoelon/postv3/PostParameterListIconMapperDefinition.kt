/*
 * Koin definition whose every invocation returns a new PostParameterListIconMapper, which needs no
 * dependencies, so the scope and parameters go unused.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.postv3.presentation.mapper.PostParameterListIconMapper

internal object PostParameterListIconMapperDefinition : (Scope, ParametersHolder) -> PostParameterListIconMapper {

    override fun invoke(scope: Scope, parameters: ParametersHolder): PostParameterListIconMapper {
        return PostParameterListIconMapper()
    }
}
