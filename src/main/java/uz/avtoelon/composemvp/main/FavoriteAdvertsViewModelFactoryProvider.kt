/*
 * Builds the ViewModelProvider.Factory that creates FavoriteAdvertsFromAdvertListViewModel through
 * Koin, with dependencies resolved in the held fragment's Koin scope using the given qualifier and
 * parameter producer.
 */
package uz.avtoelon.composemvp.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.favorite.presentation.FavoriteAdvertsFromAdvertListViewModel

public class FavoriteAdvertsViewModelFactoryProvider(
    private val owner: () -> ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    /**
     * The owner producer runs on every invoke, and null passes no saved-state bundle to the
     * factory.
     */
    override fun invoke(): ViewModelProvider.Factory = getViewModelFactory(owner(),
        FavoriteAdvertsFromAdvertListViewModel::class, qualifier, parameters, null,
        fragment.getKoinScope())
}
