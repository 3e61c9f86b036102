/*
 * Fetches the payment-succeeded fragment router from the Koin scope reached through the given
 * callbacks each time it is invoked, applying the stored qualifier and parameters.
 */
package uz.avtoelon.advert.details.presentation

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import uz.avtoelon.newpayment.presentation.success.PaymentSucceededFragmentRouter

class PaymentSucceededFragmentRouterProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> Any {

    /**
     * The lookup repeats on each call and throws if nothing matches; because the return type is
     * Any, callers must cast.
     */
    override fun invoke(): Any {
        return callbacks
            .getKoinScope()
            .get<PaymentSucceededFragmentRouter>(qualifier, parameters)
    }
}
