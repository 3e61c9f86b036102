/*
 * Creates the payment web view's JavaScript callback for Koin from four caller-supplied parameters
 * plus two scope-resolved mappers. The delegate map comes from a function given at construction,
 * so whoever registers this definition decides which JavaScript delegates exist.
 */
package kz.albevo.payments.di

import androidx.activity.ComponentActivity
import kz.albevo.payments.presentation.paymentweb.PaymentJavaScriptEventListener
import kz.albevo.payments.presentation.paymentweb.PaymentWebViewJavaScriptCallBack
import kz.albevo.webview_utils.BaseJavaScriptEventDelegate
import kz.albevo.webview_utils.domain.DeeplinkEventListener
import kz.albevo.webview_utils.presentation.ToolbarHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PaymentWebViewJavaScriptCallBackDefinition(
    private val javaScriptDelegatesMap: (Scope, ComponentActivity, ToolbarHandler, DeeplinkEventListener) -> Map<String, BaseJavaScriptEventDelegate>
) : (Scope, ParametersHolder) -> PaymentWebViewJavaScriptCallBack {
    override fun invoke(scope: Scope, parameter: ParametersHolder): PaymentWebViewJavaScriptCallBack {
        // Parameters are read by position: activity, toolbar handler, payment event listener, then
        // deeplink listener; passing fewer or in another order fails at resolution.
        val (
            activity: ComponentActivity,
            toolbarHandler: ToolbarHandler,
            eventListener: PaymentJavaScriptEventListener,
            deeplinkEventListener: DeeplinkEventListener
        ) = parameter
        return PaymentWebViewJavaScriptCallBack(
            javaScriptDelegates = javaScriptDelegatesMap.invoke(scope, activity, toolbarHandler, deeplinkEventListener),
            eventListener = eventListener,
            eventMapper = scope.get(),
            objectMapper = scope.get()
        )
    }
}
