package kz.albevo.paymentbill.presentation.controller

/**
 * What the payment history page's web view reports.
 */
interface PaymentBillWebViewController {

    fun onCallEvent(phone: String)

    fun onPageLoadStarted()

    fun onPageError()

    fun onPageLoaded()
}
