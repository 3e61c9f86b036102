/*
 * Builds the default advert-list state manager for Koin from two runtime parameters rather than
 * from scope lookups.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advertlist.state.AdvertListBarView
import uz.avtoelon.advertlist.state.AdvertListStateManager
import uz.avtoelon.advertlist.state.DefaultAdvertListStateManager
import uz.avtoelon.advertlist.toolbar.AdvertListToolbar

internal object AdvertListStateManagerDefinition {

    /**
     * The parameters holder is destructured by position, so callers must pass the bar view first
     * and the toolbar second.
     */
    val invoke: Scope.(ParametersHolder) -> AdvertListStateManager = { (view: AdvertListBarView, toolbar: AdvertListToolbar) ->
        DefaultAdvertListStateManager(
            view,
            toolbar
        )
    }
}
