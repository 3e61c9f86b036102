/*
 * Builds the Koin ViewModelProvider.Factory for UserAdvertsPaymentViewModel, drawing on the given
 * owner producer, qualifier and parameters and on the fragment's Koin scope.
 */
package uz.avtoelon.cabinet.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class UserAdvertsPaymentViewModelFactoryLambda(
    val ownerProvider: () -> ViewModelStoreOwner,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?,
    private val fragment: Fragment,
) : Function0<ViewModelProvider.Factory> {
    /**
     * The owner producer is called on every invocation, so each factory is built for whatever
     * owner it returns at that moment.
     */
    public override operator fun invoke(): ViewModelProvider.Factory = getViewModelFactory(
        ownerProvider.invoke(),
        UserAdvertsPaymentViewModel::class,
        qualifier,
        parameters,
        null,
        fragment.getKoinScope()
    )
}
