/*
 * Builds a Koin module that wires the payment bill screen: its listener, view model, router,
 * WebView client and JavaScript object handler. Callers may supply the JavaScript delegate map and
 * the listener. By default the map is empty and the listener is an EmptyPaymentBillListener. Every
 * definition except the view model is a factory, so each request builds a new instance.
 */
package kz.albevo.paymentbill.di

import androidx.activity.ComponentActivity

import kz.albevo.paymentbill.PaymentBillRouter
import kz.albevo.paymentbill.presentation.PaymentBillJsObjectHandler
import kz.albevo.paymentbill.presentation.PaymentBillViewModel
import kz.albevo.paymentbill.presentation.PaymentWebViewClient
import kz.albevo.paymentbill.presentation.callback.EmptyPaymentBillListener
import kz.albevo.paymentbill.presentation.callback.PaymentBillJsCallback
import kz.albevo.paymentbill.presentation.callback.PaymentBillListener
import kz.albevo.paymentbill.presentation.controller.PaymentBillWebViewController
import kz.albevo.webview_utils.BaseJavaScriptEventDelegate
import kz.albevo.webview_utils.domain.DeeplinkEventListener
import kz.albevo.webview_utils.presentation.ToolbarHandler

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * The delegate lambda runs each time a handler is created, so delegates can depend on that
 * activity, toolbar handler and deeplink listener.
 */
fun paymentBillModule(
    javaScriptDelegatesMap: (Scope, ComponentActivity, ToolbarHandler, DeeplinkEventListener) -> Map<String, BaseJavaScriptEventDelegate> =
        { _, _, _, _ -> emptyMap() },
    initPaymentBillListener: (Scope) -> PaymentBillListener = { EmptyPaymentBillListener() }
) = module {
    // Passes the current Koin scope so the supplied lambda can resolve its own dependencies.
    factory<PaymentBillListener> { initPaymentBillListener(this) }

    // Callers must pass paymentInfo and then headers as parameters, in this order.
    viewModel { (paymentInfo: String, headers: Map<String, String>) ->
        PaymentBillViewModel(
            paymentInfo,
            headers,
            get()
        )
    }

    factory { PaymentBillRouter() }

    // webViewClient
    factory { (controller: PaymentBillWebViewController) ->
        PaymentWebViewClient(controller)
    }

    // jsObjectHandler
    factory { (activity: ComponentActivity, toolbarHandler: ToolbarHandler, callback: PaymentBillJsCallback, deeplinkEventListener: DeeplinkEventListener) ->
        PaymentBillJsObjectHandler(
            javaScriptDelegatesMap(this, activity, toolbarHandler, deeplinkEventListener),
            callback,
            get()
        )
    }
}
