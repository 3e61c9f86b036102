/*
 * Provides the car-credit analytics facade by building its default implementation around the
 * analytics facade resolved from the scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advert.details.presentation.component.analytics.AutoCarCreditAnalyticsFacade
import uz.avtoelon.advert.details.presentation.component.analytics.DefaultAutoCarCreditAnalyticsFacade

internal object AutoCarCreditAnalyticsFacadeProvider : (Scope, ParametersHolder) -> AutoCarCreditAnalyticsFacade {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AutoCarCreditAnalyticsFacade {
        // The dependency is resolved on each call, from whichever scope is passed in.
        return DefaultAutoCarCreditAnalyticsFacade(
            analyticsFacade = scope.get()
        )
    }
}
