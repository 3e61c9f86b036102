/*
 * Builds the installed payment apps use case for Koin from two dependencies resolved out of the
 * scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.paymentmethods.domain.InstalledPaymentAppsUseCase

internal object InstalledPaymentAppsUseCaseDefinition : Function2<Scope, ParametersHolder, InstalledPaymentAppsUseCase> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): InstalledPaymentAppsUseCase {
        // Each scope.get call is resolved by its inferred parameter type, and resolution fails if
        // any type has no binding.
        return InstalledPaymentAppsUseCase(scope.get(), scope.get())
    }
}
