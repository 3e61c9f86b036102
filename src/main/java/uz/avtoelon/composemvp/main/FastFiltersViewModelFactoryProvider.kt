/*
 * Builds the ViewModelProvider.Factory that creates FastFiltersViewModel through Koin, resolving
 * its dependencies in the held fragment's Koin scope with the given qualifier and parameter
 * producer.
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
import uz.avtoelon.fastfilters.presentation.FastFiltersViewModel

public class FastFiltersViewModelFactoryProvider(
    private val owner: () -> ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
    private val viewModel: Fragment
) : Function0<ViewModelProvider.Factory> {
    /**
     * The owner producer is called on every invoke, and the null argument means no saved-state
     * bundle is passed to the factory.
     */
    override fun invoke(): ViewModelProvider.Factory = getViewModelFactory(owner(), FastFiltersViewModel::class,
        qualifier, parameters, null, viewModel.getKoinScope())
}
