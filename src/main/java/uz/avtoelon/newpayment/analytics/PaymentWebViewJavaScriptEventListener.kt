package uz.avtoelon.newpayment.analytics

import uz.avtoelon.newpayment.analytics.model.WebPageEvent

/**
 * Получатель событий, прилетающих с веб-страницы оплаты
 * */
internal interface PaymentWebViewJavaScriptEventListener {
    /**
     * Called on the callback's uiContext, the main dispatcher by default.
     */
    fun onEventReceived(event: WebPageEvent)
}
