/*
 * Looks up the payment-failed fragment router in the Koin scope reached through the given
 * callbacks whenever it is invoked, with the stored qualifier and parameters.
 */
package uz.avtoelon.advert.details.presentation

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import uz.avtoelon.newpayment.presentation.failed.PaymentFailedFragmentRouter

class PaymentFailedFragmentRouterProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> Any {

    /**
     * A fresh lookup runs on every call; a null qualifier picks the unqualified definition, and
     * the Any result must be cast.
     */
    override fun invoke(): Any {
        return callbacks
            .getKoinScope()
            .get<PaymentFailedFragmentRouter>(qualifier, parameters)
    }
}
