/*
 * Koin definition for the advert-list state manager, combining two views supplied by the caller
 * with a Fetcher resolved from the scope.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kz.albevo.fetcher.Fetcher
import uz.torvilio.advertlist.state.AdvertListBarView
import uz.torvilio.advertlist.state.AdvertListStateManager
import uz.torvilio.advertlist.state.DefaultAdvertListStateManager
import uz.torvilio.advertlist.toolbar.SearchToolbar

internal object AdvertListStateManagerDefinition : Function2<Scope, ParametersHolder, AdvertListStateManager> {
    override fun invoke(scope: Scope, params: ParametersHolder): AdvertListStateManager {
        // Parameters are positional: index 0 must be an AdvertListBarView and index 1 a
        // SearchToolbar, so callers must pass them in that order; a missing or mistyped argument
        // makes elementAt fail.
        val view: AdvertListBarView = params.elementAt(0, AdvertListBarView::class)
        val toolbar: SearchToolbar = params.elementAt(1, SearchToolbar::class)
        
        return DefaultAdvertListStateManager(view, toolbar, scope.get<Fetcher>())
    }
}
