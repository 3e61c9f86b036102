/*
 * Builds the dropdown menu view model for Koin. Five dependencies are resolved from the scope by
 * constructor parameter type, and a single-thread coroutine context is created locally.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.menu.presentation.DropdownMenuViewModel
import uz.avtoelon.menu.tiles.data.DefaultSingleThreadCoroutineContextProvider

internal object DropdownMenuViewModelDefinition : (Scope, ParametersHolder) -> DropdownMenuViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DropdownMenuViewModel {
        // The context comes from a provider built here, not from the scope, and it is passed as
        // the last constructor argument.
        val singleThreadCoroutineContext = DefaultSingleThreadCoroutineContextProvider()
            .singleThreadCoroutineContext
        return DropdownMenuViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            singleThreadCoroutineContext,
        )
    }
}
