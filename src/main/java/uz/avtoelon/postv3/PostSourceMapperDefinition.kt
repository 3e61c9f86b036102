/*
 * Koin definition that creates a PostSourceMapper with no dependencies on each invocation.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.presentation.mapper.PostSourceMapper

internal object PostSourceMapperDefinition : Function2<Scope, ParametersHolder, PostSourceMapper> {

    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): PostSourceMapper =
        PostSourceMapper()

}
