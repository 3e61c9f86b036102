/*
 * Builds a ViewModelProvider.Factory for MainViewModel that resolves its dependencies in the
 * fragment's Koin scope. The qualifier and parameters given here are forwarded to that lookup. The
 * owner is obtained only when the factory is requested.
 */
package uz.avtoelon.advertlist

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.main.presentation.MainViewModel

internal class AdvertListMainViewModelFactoryProvider(
    private val owner: () -> Any,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    override operator fun invoke(): ViewModelProvider.Factory {
        // The owner producer returns Any; if the value is not a ViewModelStoreOwner, this cast
        // throws ClassCastException.
        val viewModelOwner = owner() as ViewModelStoreOwner
        return getViewModelFactory(
            viewModelOwner,
            MainViewModel::class,
            qualifier,
            parameters,
            null,
            fragment.getKoinScope()
        )
    }
}
