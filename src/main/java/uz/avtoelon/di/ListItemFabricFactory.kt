/*
 * Creates a ListItemFabric with one dependency resolved from the Koin scope and ignores call
 * parameters.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.ui.adapter.advertlist.ListItemFabric

internal val ListItemFabricFactory: (Scope, ParametersHolder) -> ListItemFabric =
    { scope: Scope, _: ParametersHolder ->
        ListItemFabric(scope.get())
    }
