/*
 * A function object that, when invoked, builds a Koin view model factory for FastFiltersViewModel.
 * The owner is produced anew on each call, while the qualifier and parameters lambda pass through
 * unchanged. Definitions resolve in the given fragment's Koin scope, so that fragment's scoped
 * dependencies are available to the view model.
 */
package uz.avtoelon.advertlist

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.fastfilters.presentation.FastFiltersViewModel

internal class FastFiltersViewModelFactory constructor(
    private val owner: () -> ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = getViewModelFactory(
        owner(),
        FastFiltersViewModel::class,
        qualifier,
        parameters,
        scope = fragment.getKoinScope(),
    )
}
