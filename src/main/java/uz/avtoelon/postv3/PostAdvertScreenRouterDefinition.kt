/*
 * Supplies a PostAdvertScreenRouter built with no dependencies, without reading the scope or
 * parameters.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.presentation.screen.PostAdvertScreenRouter

internal object PostAdvertScreenRouterDefinition : Function2<Scope, ParametersHolder, PostAdvertScreenRouter> {
    /**
     * Constructs a fresh router on every invocation.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = PostAdvertScreenRouter()
}
