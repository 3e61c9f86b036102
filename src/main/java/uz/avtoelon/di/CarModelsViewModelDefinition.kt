/*
 * Creates a CarModelsViewModel with both repositories and the search analytics delegate taken from
 * the scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.post.selectparam.carmodels.CarModelsViewModel
import uz.avtoelon.post.selectparam.filter.Filter

internal object CarModelsViewModelDefinition : (Scope, ParametersHolder) -> CarModelsViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CarModelsViewModel {
        // The Filter is constructed here on every call, so each CarModelsViewModel works on its
        // own instance.
        return CarModelsViewModel(
            postAdvertRepository = scope.get(),
            makesRepository = scope.get(),
            filter = Filter(),
            textSearchAnalyticsDelegate = scope.get()
        )
    }
}
