/*
 * Koin definition that assembles a PaymentWebViewJavaScriptCallback from an event listener
 * supplied by the caller. The Jackson ObjectMapper and the PaymentWebActionEventMapper are
 * resolved from the scope.
 */
package uz.avtoelon.di

import com.fasterxml.jackson.databind.ObjectMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.newpayment.analytics.PaymentWebViewJavaScriptCallback
import uz.avtoelon.newpayment.analytics.PaymentWebViewJavaScriptEventListener
import uz.avtoelon.newpayment.data.mapper.PaymentWebActionEventMapper

internal object PaymentWebViewJavaScriptCallbackDefinition : Function2<Scope, ParametersHolder, PaymentWebViewJavaScriptCallback> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PaymentWebViewJavaScriptCallback {
        // The listener must be the first parameter passed at resolution. It is the only dependency
        // taken from the caller rather than the scope.
        val listener: PaymentWebViewJavaScriptEventListener =
            parametersHolder.elementAt(0, PaymentWebViewJavaScriptEventListener::class)
        val mapper: ObjectMapper = scope.get()
        val actionEventMapper: PaymentWebActionEventMapper = scope.get()
        return PaymentWebViewJavaScriptCallback(listener, mapper, actionEventMapper)
    }
}
