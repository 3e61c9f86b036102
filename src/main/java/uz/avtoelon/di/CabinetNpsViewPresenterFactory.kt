/*
 * Builds CabinetNpsViewPresenter from two values the caller passes in, plus an NpsEventHandler
 * taken from the Koin scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.cabinet.presentation.CabinetNpsViewPresenter
import uz.avtoelon.nps.analytics.domain.NpsEventHandler
import uz.avtoelon.nps.analytics.domain.model.NpsSource

/** Factory for [CabinetNpsViewPresenter]. */
internal object CabinetNpsViewPresenterFactory :
    (Scope, ParametersHolder) -> CabinetNpsViewPresenter {

    /**
     * Index 0 must hold an NpsSource and index 1 the origin String. Any other order or type makes
     * resolution fail when the presenter is requested.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): CabinetNpsViewPresenter =
        CabinetNpsViewPresenter(
            source = holder.get<NpsSource>(0),
            origin = holder.get<String>(1),
            eventHandler = scope.get<NpsEventHandler>()
        )
}
