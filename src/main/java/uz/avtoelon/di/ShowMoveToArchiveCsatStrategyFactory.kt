/*
 * Supplies ShowMoveToArchiveCsatStrategy typed as the general ShowCsatCesStrategy.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.cabinet.domain.strategy.ShowMoveToArchiveCsatStrategy
import uz.avtoelon.nps.domain.strategy.ShowCsatCesStrategy

/** Factory for resolving [ShowMoveToArchiveCsatStrategy]. */
internal object ShowMoveToArchiveCsatStrategyFactory :
    (Scope, ParametersHolder) -> ShowCsatCesStrategy {

    /**
     * The strategy takes no constructor arguments, so neither the scope nor the parameters are
     * read.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ShowCsatCesStrategy =
        ShowMoveToArchiveCsatStrategy()
}
