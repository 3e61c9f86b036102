/*
 * Supplies a ConfirmationAlertDialogRouter on demand, looking it up in the Koin scope of the given
 * component with the stored qualifier and parameters.
 */
package uz.avtoelon.cabinet.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.newpayment.ConfirmationAlertDialogRouter

class ConfirmationAlertDialogRouterProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameterDefinition: ParametersDefinition?
) : () -> ConfirmationAlertDialogRouter {

    /**
     * Resolution is repeated on each call and is not cached, so the Koin definition decides
     * whether instances are shared.
     */
    override fun invoke(): ConfirmationAlertDialogRouter {
        return componentCallbacks.getKoinScope().get(qualifier, parameterDefinition)
    }
}
