/*
 * Koin definition that returns a new PostSimilarAdvertsRouter from every invoke call. The router
 * takes no constructor arguments, so the scope and parameters are ignored.
 */
package uz.torvilio.postv3

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.torvilio.postv3.presentation.screen.price.similaradverts.PostSimilarAdvertsRouter

internal object PostSimilarAdvertsRouterDefinition : Function2<Scope, ParametersHolder, PostSimilarAdvertsRouter> {

    override fun invoke(scope: Scope, parameters: ParametersHolder)
        = PostSimilarAdvertsRouter()

}
