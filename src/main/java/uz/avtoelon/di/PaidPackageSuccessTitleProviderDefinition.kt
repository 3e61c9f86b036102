/*
 * Koin definition that creates a PaidPackageSuccessTitleProvider from the ResourceManager resolved
 * in the same scope. Supplied parameters are ignored, so a ResourceManager must be reachable from
 * this scope.
 */
package uz.avtoelon.di

import kz.albevo.sdk.util.domain.global.application.ResourceManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.newpayment.presentation.success.PaidPackageSuccessTitleProvider

internal object PaidPackageSuccessTitleProviderDefinition : Function2<Scope, ParametersHolder, PaidPackageSuccessTitleProvider> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PaidPackageSuccessTitleProvider =
        PaidPackageSuccessTitleProvider(scope.get<ResourceManager>())
}
