/*
 * Koin definition that builds a PostCityOrRegionMapperAbTest, taking its resource manager from the
 * scope the definition is resolved in.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.postv3.data.mapper.PostCityOrRegionMapperAbTest

internal object PostCityOrRegionMapperAbTestDefinition : (Scope, ParametersHolder) -> PostCityOrRegionMapperAbTest {

    override fun invoke(scope: Scope, parameters: ParametersHolder): PostCityOrRegionMapperAbTest {
        // The resource manager's type is inferred from the constructor parameter, so the scope
        // must hold a binding for exactly that type.
        return PostCityOrRegionMapperAbTest(
            resourceManager = scope.get()
        )
    }
}
