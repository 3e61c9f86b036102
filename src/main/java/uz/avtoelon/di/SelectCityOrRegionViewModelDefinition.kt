/*
 * Creates a SelectCityOrRegionViewModel with its region and advert repositories and the search
 * analytics delegate taken from the scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.post.selectparam.cityregions.SelectCityOrRegionViewModel
import uz.avtoelon.post.selectparam.filter.Filter

internal object SelectCityOrRegionViewModelDefinition : (Scope, ParametersHolder) -> SelectCityOrRegionViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SelectCityOrRegionViewModel {
        // The Filter is created fresh on each call instead of resolved, so each view model works
        // on its own Filter.
        return SelectCityOrRegionViewModel(
            regionCityRepository = scope.get(),
            postAdvertRepository = scope.get(),
            filter = Filter(),
            textSearchAnalyticsDelegate = scope.get(),
        )
    }
}
