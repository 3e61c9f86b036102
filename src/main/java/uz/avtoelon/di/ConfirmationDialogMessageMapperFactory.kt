/*
 * Creates a ConfirmationDialogMessageMapper in the shape of a Koin definition function; the scope
 * and parameters go unused because the mapper takes no constructor arguments.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.newpayment.data.mapper.ConfirmationDialogMessageMapper

internal object ConfirmationDialogMessageMapperFactory : (Scope, ParametersHolder) -> ConfirmationDialogMessageMapper {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConfirmationDialogMessageMapper {
        return ConfirmationDialogMessageMapper()
    }
}
