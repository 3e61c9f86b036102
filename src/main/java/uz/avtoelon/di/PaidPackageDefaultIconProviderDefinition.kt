/*
 * Koin definition that supplies the default paid-package icon provider wherever the icon provider
 * interface is requested.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.payment.domain.PaidPackageIconProvider
import uz.avtoelon.payment.presentation.PaidPackageDefaultIconProvider

internal object PaidPackageDefaultIconProviderDefinition : (Scope, ParametersHolder) -> PaidPackageIconProvider {
    override fun invoke(scope: Scope, viewModelParams: ParametersHolder): PaidPackageIconProvider {
        // Scope and parameters go unused; each invocation constructs a new provider.
        return PaidPackageDefaultIconProvider()
    }
}
