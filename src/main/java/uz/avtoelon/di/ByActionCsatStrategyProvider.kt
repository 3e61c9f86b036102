/*
 * Binds ShowCsatCesStrategy to the by-action unique-shows advert-details strategy, which gets the
 * NPS event and should-load-question repositories from the scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advert.details.domain.strategy.ShowAdvertDetailsUniqueShowsByActionCsatStrategy
import uz.avtoelon.nps.domain.strategy.ShowCsatCesStrategy

internal object ByActionCsatStrategyProvider : (Scope, ParametersHolder) -> ShowCsatCesStrategy {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ShowCsatCesStrategy {
        // Both repositories are resolved by type from the same scope at call time.
        return ShowAdvertDetailsUniqueShowsByActionCsatStrategy(
            npsEventRepository = scope.get(),
            shouldLoadQuestionRepository = scope.get()
        )
    }
}
