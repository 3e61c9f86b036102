/*
 * Supplies ShowCabinetUniqueShowsCsatStrategy under the general ShowCsatCesStrategy type, so code
 * that resolves it depends only on that interface.
 */
package uz.avtoelon.di

import kz.albevo.npsavtoelon.domain.repository.ShouldLoadQuestionRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.cabinet.domain.strategy.ShowCabinetUniqueShowsCsatStrategy
import uz.avtoelon.nps.domain.repository.NpsEventRepository
import uz.avtoelon.nps.domain.strategy.ShowCsatCesStrategy

/** Factory for resolving [ShowCabinetUniqueShowsCsatStrategy]. */
internal object ShowCabinetUniqueShowsCsatStrategyFactory :
    (Scope, ParametersHolder) -> ShowCsatCesStrategy {

    /**
     * Both collaborators, NpsEventRepository and ShouldLoadQuestionRepository, are taken from the
     * scope by type. The passed parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ShowCsatCesStrategy =
        ShowCabinetUniqueShowsCsatStrategy(
            npsEventRepository = scope.get<NpsEventRepository>(),
            shouldLoadQuestionRepository = scope.get<ShouldLoadQuestionRepository>()
        )
}
