/*
 * Koin definition that returns a new PostSimilarAdvertsRouter on every call, reading neither the
 * scope nor the parameters.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.presentation.screen.price.similaradverts.PostSimilarAdvertsRouter

object PostSimilarAdvertsRouterDefinition : Function2<Scope, ParametersHolder, PostSimilarAdvertsRouter> {

    override fun invoke(scope: Scope, params: ParametersHolder): PostSimilarAdvertsRouter {
        return PostSimilarAdvertsRouter()
    }
}
