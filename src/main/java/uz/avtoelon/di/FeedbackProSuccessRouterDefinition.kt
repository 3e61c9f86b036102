/*
 * Koin definition for FeedbackProSuccessRouter: it calls a no-argument constructor, makes no scope
 * lookups and ignores the parameters.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advert.details.presentation.pro.FeedbackProSuccessRouter

object FeedbackProSuccessRouterDefinition : (Scope, ParametersHolder) -> FeedbackProSuccessRouter {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): FeedbackProSuccessRouter {
        return FeedbackProSuccessRouter()
    }
}
