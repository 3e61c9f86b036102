/*
 * Resolves a ConfirmationAlertDialogRouter from the Koin scope of the given component on every
 * invoke, so it can back a lazy injection.
 */
package uz.avtoelon.postwebview.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.newpayment.ConfirmationAlertDialogRouter

class ConfirmationAlertDialogRouterProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : Function0<ConfirmationAlertDialogRouter> {

    /**
     * The qualifier and the parameter supplier are passed through unchanged, and either one may be
     * null.
     */
    override fun invoke(): ConfirmationAlertDialogRouter = callbacks.getKoinScope().get(
        clazz = ConfirmationAlertDialogRouter::class,
        qualifier = qualifier,
        parameters = function
    )
}
