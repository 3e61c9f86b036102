/*
 * Creates the cabinet analytics facade as a DefaultCabinetAnalyticsFacade that wraps the
 * AnalyticsFacade taken from the Koin scope.
 */
package uz.avtoelon.di

import kz.albevo.analytics.core.AnalyticsFacade
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.cabinet.analytics.CabinetAnalyticsFacade
import uz.avtoelon.cabinet.analytics.DefaultCabinetAnalyticsFacade

/** Factory for [CabinetAnalyticsFacade]. */
internal object CabinetAnalyticsFacadeFactory : (Scope, ParametersHolder) -> CabinetAnalyticsFacade {

    /**
     * The passed parameters are ignored, and only the scope supplies the dependency.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): CabinetAnalyticsFacade =
        DefaultCabinetAnalyticsFacade(scope.get<AnalyticsFacade>())
}
