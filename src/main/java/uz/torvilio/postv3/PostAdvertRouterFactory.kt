/*
 * Creates a PostAdvertRouter with no dependencies; the module registers it as a factory, so each
 * request gets a new one.
 */
package uz.torvilio.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.postv3.presentation.PostAdvertRouter

internal object PostAdvertRouterFactory : Function2<Scope, ParametersHolder, PostAdvertRouter> {

    override fun invoke(scope: Scope, params: ParametersHolder): PostAdvertRouter =
        PostAdvertRouter()
}
