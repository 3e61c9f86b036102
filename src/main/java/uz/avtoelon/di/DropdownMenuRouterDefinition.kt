/*
 * Lets Koin create a dropdown menu router with no arguments, ignoring any supplied parameters.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.menu.presentation.DropdownMenuRouter

internal object DropdownMenuRouterDefinition {

    val invoke: Scope.(ParametersHolder) -> DropdownMenuRouter = {
        DropdownMenuRouter()
    }
}
