/*
 * Binds the ShowCsatCesStrategy abstraction to its filter-interaction implementation. Anyone
 * resolving the interface gets a ShowFilterInteractedCesStrategy wired with the NPS event and
 * question-loading repositories resolved from the scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.nps.domain.strategy.ShowCsatCesStrategy
import uz.avtoelon.searchresults.domain.strategy.ShowFilterInteractedCesStrategy

@Suppress("ObjectPropertyName", "ClassName")
internal object ShowCsatCesStrategyDefinition : (Scope, ParametersHolder) -> ShowCsatCesStrategy {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ShowCsatCesStrategy =
        ShowFilterInteractedCesStrategy(
            npsEventRepository = scope.get(),
            shouldLoadQuestionRepository = scope.get(),
        )
}
