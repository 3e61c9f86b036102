/*
 * Koin definition that supplies the large variant of the paid-package icon provider behind the
 * shared icon provider interface.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.payment.domain.PaidPackageIconProvider
import uz.avtoelon.payment.presentation.PaidPackageLargeIconProvider

internal object PaidPackageLargeIconProviderDefinition : (Scope, ParametersHolder) -> PaidPackageIconProvider {
    override fun invoke(scope: Scope, viewModelParams: ParametersHolder): PaidPackageIconProvider {
        // Nothing is resolved from the scope or parameters here.
        return PaidPackageLargeIconProvider()
    }
}
