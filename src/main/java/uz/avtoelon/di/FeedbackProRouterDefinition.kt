/*
 * Koin definition that returns a new FeedbackProRouter with no constructor arguments and uses
 * neither the scope nor the parameters holder.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advert.details.presentation.pro.FeedbackProRouter

object FeedbackProRouterDefinition : (Scope, ParametersHolder) -> FeedbackProRouter {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): FeedbackProRouter {
        return FeedbackProRouter()
    }
}
