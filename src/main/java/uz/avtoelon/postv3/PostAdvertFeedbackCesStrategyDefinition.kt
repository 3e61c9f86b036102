/*
 * Koin definition that constructs a new PostAdvertFeedbackCesStrategy on each invocation, taking
 * nothing from the scope or the passed parameters.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.domain.usecase.advert.PostAdvertFeedbackCesStrategy

internal object PostAdvertFeedbackCesStrategyDefinition : Function2<Scope, ParametersHolder, PostAdvertFeedbackCesStrategy> {

    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder,
    ): PostAdvertFeedbackCesStrategy =
        PostAdvertFeedbackCesStrategy()

}
