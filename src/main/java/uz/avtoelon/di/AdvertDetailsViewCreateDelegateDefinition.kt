/*
 * Koin definition that builds the advert details view-create delegate from the experiments
 * dependency, looked up by type in the scope; the call parameters are ignored.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advert.details.presentation.AdvertDetailsViewCreateDelegate

object AdvertDetailsViewCreateDelegateDefinition : (Scope, ParametersHolder) -> AdvertDetailsViewCreateDelegate {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AdvertDetailsViewCreateDelegate {
        return AdvertDetailsViewCreateDelegate(experiments = scope.get())
    }
}
