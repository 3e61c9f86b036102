/*
 * Constructs a new AdvertListSharedViewModel with no arguments, so both the Koin scope and any
 * caller parameters go unused.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.searchresults.presentation.AdvertListSharedViewModel

internal object AdvertListSharedViewModelFactory : (Scope, ParametersHolder) -> AdvertListSharedViewModel {

    override fun invoke(scope: Scope, parameters: ParametersHolder): AdvertListSharedViewModel {
        return AdvertListSharedViewModel()
    }
}
