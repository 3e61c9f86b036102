/*
 * Resolves a PaymentMethodsBottomSheetDialogFragmentRouter from the Koin scope of the given
 * component each time it is invoked, so the router is looked up only when first needed.
 */
package uz.avtoelon.postwebview.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.paymentmethods.presentation.PaymentMethodsBottomSheetDialogFragmentRouter

class PaymentMethodsBottomSheetDialogFragmentRouterProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : Function0<PaymentMethodsBottomSheetDialogFragmentRouter> {

    /**
     * The optional qualifier picks among several bindings, and the optional supplier gives
     * constructor parameters at lookup time.
     */
    override fun invoke(): PaymentMethodsBottomSheetDialogFragmentRouter = callbacks.getKoinScope().get(
        clazz = PaymentMethodsBottomSheetDialogFragmentRouter::class,
        qualifier = qualifier,
        parameters = function
    )
}
