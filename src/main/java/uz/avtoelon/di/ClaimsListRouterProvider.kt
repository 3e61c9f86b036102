/*
 * Creates a fresh ClaimsListRouter; the router takes no dependencies, so the scope and parameters
 * go unused.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.claims.list.presentation.ClaimsListRouter

internal object ClaimsListRouterProvider : (Scope, ParametersHolder) -> ClaimsListRouter {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ClaimsListRouter {
        return ClaimsListRouter()
    }
}
