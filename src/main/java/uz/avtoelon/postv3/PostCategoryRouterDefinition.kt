/*
 * Creates a PostCategoryRouter with no dependencies, ignoring the scope and parameters.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.presentation.screen.category.PostCategoryRouter

internal object PostCategoryRouterDefinition : Function2<Scope, ParametersHolder, PostCategoryRouter> {
    /**
     * A fresh router is built on every call.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = PostCategoryRouter()
}
