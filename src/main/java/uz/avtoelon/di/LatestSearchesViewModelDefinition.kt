/*
 * Builds a LatestSearchesViewModel for Koin from two call-site parameters plus a repository and an
 * analytics facade resolved from the scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advertlist.router.AdvertListData
import uz.avtoelon.latestsearches.domain.LatestSearchRepository
import uz.avtoelon.latestsearches.presentation.LatestSearchesViewModel
import uz.avtoelon.latestsearches.presentation.analytics.LatestSearchesAnalyticsFacade

internal object LatestSearchesViewModelDefinition : (Scope, ParametersHolder) -> LatestSearchesViewModel {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): LatestSearchesViewModel {
        // Parameters are read by position, so callers must pass the AdvertListData first and the
        // Boolean second; the Boolean reaches the view model as isRootScreen.
        val data = parametersHolder.elementAt<AdvertListData>(0, AdvertListData::class)
        val isLogged = parametersHolder.elementAt<Boolean>(1, Boolean::class)
        return LatestSearchesViewModel(
            advertListData = data,
            latestSearchRepository = scope.get<LatestSearchRepository>(),
            latestSearchesAnalyticsFacade = scope.get<LatestSearchesAnalyticsFacade>(),
            isRootScreen = isLogged,
        )
    }

}
