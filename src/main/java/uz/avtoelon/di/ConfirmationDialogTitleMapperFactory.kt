/*
 * Creates a ConfirmationDialogTitleMapper in the shape of a Koin definition function; it uses
 * neither the scope nor the parameters and returns a fresh instance each call.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.newpayment.data.mapper.ConfirmationDialogTitleMapper

internal object ConfirmationDialogTitleMapperFactory : (Scope, ParametersHolder) -> ConfirmationDialogTitleMapper {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConfirmationDialogTitleMapper {
        return ConfirmationDialogTitleMapper()
    }
}
