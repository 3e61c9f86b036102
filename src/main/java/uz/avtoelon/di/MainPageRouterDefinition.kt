/*
 * Hands Koin a new MainPageRouter from its no-argument constructor, with no scope lookups and no
 * use of parameters.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.composemvp.main.MainPageRouter

internal object MainPageRouterDefinition : Function2<@ParameterName(name = "\$this\$factory") Scope, @ParameterName(name = "it") ParametersHolder, MainPageRouter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MainPageRouter {
        return MainPageRouter()
    }
}
