/*
 * Produces a Koin ViewModelProvider.Factory for PostAdvertSharedViewModel each time it is invoked,
 * so a ViewModel lookup can postpone building the factory until it is needed.
 */
package uz.avtoelon.postv3.presentation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PostAdvertSharedViewModelFactoryProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
    private val thisViewModel: ComponentActivity,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // The scope is read from thisViewModel only at invoke time, not at construction, and it
        // may belong to a different object than owner.
        val koinScope = thisViewModel.getKoinScope()
        return getViewModelFactory(owner, PostAdvertSharedViewModel::class, qualifier, parameters, null, koinScope)
    }
}
