/*
 * Koin factory that returns a new FeedbackProRouter on each call, with no scope lookups; any
 * passed parameters are ignored.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.advert.details.presentation.pro.FeedbackProRouter

internal object FeedbackProRouterFactory : (Scope, ParametersHolder) -> FeedbackProRouter {

    override fun invoke(scope: Scope, params: ParametersHolder): FeedbackProRouter {
        return FeedbackProRouter()
    }
}
