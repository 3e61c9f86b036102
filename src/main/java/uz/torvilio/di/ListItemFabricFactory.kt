/*
 * Creates a ListItemFabric for Koin and gives it the scope's Fetcher, resolved by type; the
 * parameters holder fits the Function2 shape but is not read.
 */
package uz.torvilio.di

import kz.albevo.fetcher.Fetcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.ui.adapter.advertlist.ListItemFabric

class ListItemFabricFactory : Function2<Scope, ParametersHolder, ListItemFabric> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ListItemFabric {
        return ListItemFabric(
            fetcher = scope.get<Fetcher>()
        )
    }
}
