/*
 * Builds a ViewModelProvider.Factory that creates FavoriteAdvertsFromAdvertListViewModel through
 * Koin. Definitions are resolved in the fragment's Koin scope, using the given qualifier and
 * parameter producer. The owner producer is read only when the factory is requested, not when this
 * provider is constructed.
 */
package uz.avtoelon.advertlist

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.favorite.presentation.FavoriteAdvertsFromAdvertListViewModel

internal class AdvertListFavoriteViewModelFactoryProvider(
    private val owner: () -> Any,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    override operator fun invoke(): ViewModelProvider.Factory {
        // The producer is typed Any, so this cast throws ClassCastException if it returns anything
        // other than a ViewModelStoreOwner.
        val viewModelOwner = owner() as ViewModelStoreOwner
        return getViewModelFactory(
            viewModelOwner,
            FavoriteAdvertsFromAdvertListViewModel::class,
            qualifier,
            parameters,
            null,
            fragment.getKoinScope()
        )
    }
}
