/*
 * Supplies CabinetUserPriceFormatter as a DefaultCabinetUserPriceFormatter, which takes no
 * constructor arguments.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.cabinet.domain.CabinetUserPriceFormatter
import uz.avtoelon.cabinet.presentation.DefaultCabinetUserPriceFormatter

/** Factory for resolving [CabinetUserPriceFormatter]. */
internal object CabinetUserPriceFormatterFactory :
    (Scope, ParametersHolder) -> CabinetUserPriceFormatter {

    override fun invoke(scope: Scope, parameters: ParametersHolder): CabinetUserPriceFormatter {
        // Scope and parameters go unused, and each call returns a new formatter.
        return DefaultCabinetUserPriceFormatter()
    }
}
