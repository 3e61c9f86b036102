/*
 * Builds the Koin view model factory for PaymentMethodsSharedViewModel, tied to the activity's
 * Koin scope while the store owner is passed separately.
 */
package uz.avtoelon.postwebview.presentation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.paymentmethods.presentation.PaymentMethodsSharedViewModel

class PaymentMethodsSharedViewModelFactoryProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?,
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {

    /**
     * The state is null, so this factory gets no saved-state bundle, unlike the picker and web
     * view factories.
     */
    override fun invoke(): ViewModelProvider.Factory = getViewModelFactory(
        owner = owner,
        clazz = PaymentMethodsSharedViewModel::class,
        qualifier = qualifier,
        parameters = function,
        state = null,
        scope = activity.getKoinScope()
    )
}
