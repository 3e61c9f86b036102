/*
 * Supplies Koin with the default advert-list data delegate, built around the
 * QueryToSearchQueryBuilderMapper taken from the current scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advertlist.presentation.AdvertListDataDelegate
import uz.avtoelon.advertlist.presentation.DefaultAdvertListDataDelegate
import uz.avtoelon.favorite.savedsearch.abtest.presentation.mapper.QueryToSearchQueryBuilderMapper

internal object AdvertListDataDelegateDefinition {

    /**
     * The parameters holder is ignored, so only the scope lookup feeds the constructor.
     */
    val invoke: Scope.(ParametersHolder) -> AdvertListDataDelegate = {
        DefaultAdvertListDataDelegate(get<QueryToSearchQueryBuilderMapper>())
    }
}
