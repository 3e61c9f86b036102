/*
 * Koin factory that returns a new FeedbackProSuccessRouter on each call; it resolves nothing from
 * the scope and ignores any passed parameters.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.advert.details.presentation.pro.FeedbackProSuccessRouter

internal object FeedbackProSuccessRouterFactory : (Scope, ParametersHolder) -> FeedbackProSuccessRouter {

    override fun invoke(scope: Scope, params: ParametersHolder): FeedbackProSuccessRouter {
        return FeedbackProSuccessRouter()
    }
}
