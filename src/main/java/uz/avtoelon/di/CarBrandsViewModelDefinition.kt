/*
 * Creates a CarBrandsViewModel whose repositories and text-search analytics delegate come from the
 * Koin scope, while its Filter is built here.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.post.selectparam.carbrands.CarBrandsViewModel
import uz.avtoelon.post.selectparam.filter.Filter

internal object CarBrandsViewModelDefinition : (Scope, ParametersHolder) -> CarBrandsViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CarBrandsViewModel {
        // A new Filter is created on each call rather than taken from the scope, so no two view
        // models share filter state.
        return CarBrandsViewModel(
            makesRepository = scope.get(),
            postAdvertRepository = scope.get(),
            filter = Filter(),
            textSearchAnalyticsDelegate = scope.get()
        )
    }
}
