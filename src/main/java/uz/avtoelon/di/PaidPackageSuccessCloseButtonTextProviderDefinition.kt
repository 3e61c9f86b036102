/*
 * Koin definition that creates a PaidPackageSuccessCloseButtonTextProvider from the
 * ResourceManager resolved in the same scope. Any parameters supplied at resolution are ignored,
 * so a ResourceManager must be registered where this scope can reach it.
 */
package uz.avtoelon.di

import kz.albevo.sdk.util.domain.global.application.ResourceManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.newpayment.presentation.success.PaidPackageSuccessCloseButtonTextProvider

internal object PaidPackageSuccessCloseButtonTextProviderDefinition : Function2<Scope, ParametersHolder, PaidPackageSuccessCloseButtonTextProvider> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PaidPackageSuccessCloseButtonTextProvider =
        PaidPackageSuccessCloseButtonTextProvider(scope.get<ResourceManager>())
}
