/*
 * Koin factory object that returns a new post-package-applied success screen router on each
 * invocation, using nothing from the scope or parameters.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.success.presentation.PostPackageAppliedSuccessScreenRouter

object PostPackageAppliedSuccessScreenRouterFactory : (Scope, ParametersHolder) -> PostPackageAppliedSuccessScreenRouter {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PostPackageAppliedSuccessScreenRouter {
        return PostPackageAppliedSuccessScreenRouter()
    }
}
