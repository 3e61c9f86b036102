/*
 * Binds ShowCsatCesStrategy to the unique-shows advert-details strategy, which gets the NPS event
 * and should-load-question repositories from the Koin scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advert.details.domain.strategy.ShowAdvertDetailsUniqueShowsCsatCesStrategy
import uz.avtoelon.nps.domain.strategy.ShowCsatCesStrategy

//AdvertDetails
internal object UniqueShowsCsatCesStrategyProvider :
    (Scope, ParametersHolder) -> ShowCsatCesStrategy {
    /**
     * The by-action provider builds its strategy from the same two repositories, but this one
     * builds the plain unique-shows strategy.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ShowCsatCesStrategy {
        return ShowAdvertDetailsUniqueShowsCsatCesStrategy(
            npsEventRepository = scope.get(),
            shouldLoadQuestionRepository = scope.get()
        )
    }
}
