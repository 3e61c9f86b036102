/*
 * Supplies a new CabinetRouter, which needs no dependencies.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.cabinet.presentation.CabinetRouter

/** Factory for resolving [CabinetRouter]. */
internal object CabinetRouterFactory : (Scope, ParametersHolder) -> CabinetRouter {

    /**
     * Both arguments are ignored, and each resolution returns a fresh instance.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): CabinetRouter =
        CabinetRouter()
}
