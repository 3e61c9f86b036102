/*
 * Obtains the payment confirmation alert dialog router from the Koin scope reached through the
 * given callbacks, with the stored qualifier and parameters.
 */
package uz.avtoelon.advert.details.presentation

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import uz.avtoelon.newpayment.ConfirmationAlertDialogRouter

class ConfirmationAlertDialogRouterProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> Any {

    /**
     * Resolved again on each call; null parameters means nothing extra is passed to the
     * definition, and the Any result needs a cast.
     */
    override fun invoke(): Any {
        return callbacks
            .getKoinScope()
            .get<ConfirmationAlertDialogRouter>(qualifier, parameters)
    }
}
