/*
 * Supplies an AboutAppRouter to Koin through its no-argument constructor and ignores both the
 * scope and the parameters it is given.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.about.presentation.AboutAppRouter

/**
 * Definition for [AboutAppRouter]
 *
 * @see [AboutAppRouter]
 */
object AboutAppRouterDefinition : (Scope, ParametersHolder) -> AboutAppRouter {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AboutAppRouter {
        return AboutAppRouter()
    }
}
