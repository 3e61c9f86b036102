/*
 * Builds a ViewModelProvider.Factory for TilesViewModel that resolves its dependencies in the
 * fragment's Koin scope. The given qualifier and parameter producer are forwarded to that lookup.
 * The owner is fetched only when the factory is requested.
 */
package uz.avtoelon.advertlist

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.menu.tiles.presentation.TilesViewModel

internal class AdvertListTilesViewModelFactoryProvider(
    private val owner: () -> Any,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    override operator fun invoke(): ViewModelProvider.Factory {
        // Because the owner producer returns Any, this cast throws ClassCastException for any
        // value that is not a ViewModelStoreOwner.
        val viewModelOwner = owner() as ViewModelStoreOwner
        return getViewModelFactory(
            viewModelOwner,
            TilesViewModel::class,
            qualifier,
            parameters,
            null,
            fragment.getKoinScope()
        )
    }
}
