/*
 * Builds the ViewModelProvider.Factory for CabinetSharedViewModel, storing the ViewModel under the
 * owner returned by ownerProducer while resolving its dependencies from the fragment's Koin scope.
 */
package uz.avtoelon.cabinet.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Because owner and scope come from separate inputs, the ViewModel can live in another owner's
 * store, for example one shared with other fragments.
 */
class CabinetSharedViewModelFactoryProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameterDefinition: ParametersDefinition?,
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {

    /**
     * ownerProducer is called on every invocation, and passing null state means no saved state is
     * handed to the factory.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return getViewModelFactory(
            owner = ownerProducer(),
            clazz = CabinetSharedViewModel::class,
            qualifier = qualifier,
            parameters = parameterDefinition,
            state = null,
            scope = fragment.getKoinScope()
        )
    }
}
