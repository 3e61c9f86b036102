/*
 * Builds a ViewModelProvider.Factory for AdvertListViewModel, with its dependencies resolved in
 * the fragment's Koin scope. The qualifier and parameter producer given here are forwarded to that
 * lookup. The owner is requested only when the factory is built.
 */
package uz.avtoelon.advertlist

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.searchresults.presentation.AdvertListViewModel

internal class AdvertListViewModelFactoryProvider(
    private val owner: () -> Any,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    override operator fun invoke(): ViewModelProvider.Factory {
        // The producer's result is typed Any; this cast throws ClassCastException unless it is a
        // ViewModelStoreOwner.
        val viewModelOwner = owner() as ViewModelStoreOwner
        return getViewModelFactory(
            viewModelOwner,
            AdvertListViewModel::class,
            qualifier,
            parameters,
            null,
            fragment.getKoinScope()
        )
    }
}
