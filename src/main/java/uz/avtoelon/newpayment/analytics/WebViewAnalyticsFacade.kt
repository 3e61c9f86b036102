package uz.avtoelon.newpayment.analytics

import uz.avtoelon.newpayment.analytics.model.WebPageEvent

/**
 * Список событий, относящихся к аналитике в вебвью
 * */
interface WebViewAnalyticsFacade {

    /**
     * Receives the error text; the no-internet case has its own method.
     */
    fun onWebViewError(error: String)
    fun onWebViewNoInternetError()

    fun onPaymentRejected()
    fun onPaymentSucceeded()
    fun onBackClicked()

    /**
     * Что угодно, прилетающее с вебвью
     * */
    fun onWebPageEvent(event: WebPageEvent)
}
