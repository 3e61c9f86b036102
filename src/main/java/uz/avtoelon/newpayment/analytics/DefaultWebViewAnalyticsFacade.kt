/*
 * Reports analytics for the web-view payment step. At construction it builds one parameter map
 * from the chosen payment method details and attaches that map to every event this class sends.
 * Web pages can also push their own events, which are sent under the page-supplied name with the
 * page parameters merged over the base map. Merging uses Map.plus, where a later map wins on
 * duplicate keys.
 */
package uz.avtoelon.newpayment.analytics

import kz.albevo.analytics.core.AnalyticsFacade
import uz.avtoelon.newpayment.analytics.model.WebPageEvent
import uz.avtoelon.newpayment.presentation.model.ChosenPaymentMethodDetails
import uz.avtoelon.paymentmethods.analytics.PaymentMethodAnalyticsNameMapper

class DefaultWebViewAnalyticsFacade(
    val analyticsFacade: AnalyticsFacade,
    chosenMethodDetails: ChosenPaymentMethodDetails
) : WebViewAnalyticsFacade {

    /**
     * All values are read once, when the object is built, and kept in this map. Any entry whose
     * value is exactly the empty string is dropped so it is not sent at all; for example, an empty
     * payment_source omits that key entirely.
     */
    private val basicEventParams = mapOf(
        "payment_type" to chosenMethodDetails.paymentDetails.paymentType,
        ADVERT_ID_KEY to chosenMethodDetails.paymentDetails.advertId.toString(),
        "action" to chosenMethodDetails.paymentDetails.paidPackageName,
        "screen" to chosenMethodDetails.paymentDetails.screen,
        "total" to chosenMethodDetails.paymentDetails.amountToPay.toString(),
        "payment_method" to PaymentMethodAnalyticsNameMapper.map(chosenMethodDetails.paymentMethod),
        "payment_source" to chosenMethodDetails.paymentSource
    ).filter { it.value != EMPTY_STRING }

    override fun onWebViewNoInternetError() {
        analyticsFacade.sendEvent(VIEW_ERROR_NO_INTERNET_IN_PAYMENT_METHOD_EVENT, basicEventParams)
    }

    override fun onWebViewError(error: String) {
        // The base parameters are added after error_text; none of their keys is error_text, so the
        // error text is never overwritten.
        val params = mapOf(WEB_VIEW_ERROR_TEXT_PARAM_KEY to error)
            .plus(basicEventParams)
        analyticsFacade.sendEvent(VIEW_ERROR_PAYMENT_METHOD_DETAIL_EVENT, params)
    }

    override fun onBackClicked() {
        analyticsFacade.sendEvent(CLICK_RETURN_BACK_PAYMENT_METHODS_EVENT, basicEventParams)
    }

    override fun onWebPageEvent(event: WebPageEvent) {
        // The event name comes from the page payload, so the set of possible names is not fixed by
        // this class.
        analyticsFacade.sendEvent(event.payloadData.name, getEventParams(event))
    }

    override fun onPaymentSucceeded() {
        analyticsFacade.sendEvent("view_payment_success", basicEventParams)
    }

    override fun onPaymentRejected() {
        analyticsFacade.sendEvent("view_payment_rejected", basicEventParams)
    }

    private fun getEventParams(event: WebPageEvent): Map<String, String> {
        // Every page parameter value is stringified with toString. A null parameter map becomes an
        // empty map, so a page event without params still carries the base parameters.
        val paramsMap = event.payloadData.params?.mapValues { it.value.toString() }.orEmpty()
        // A null or empty error yields an empty value, which the filter removes, so error_text
        // appears only when there is real error text.
        val errorMap = mapOf(WEB_VIEW_ERROR_TEXT_PARAM_KEY to event.error.orEmpty())
            .filterValues { it != EMPTY_STRING }
        // The precedence order is base, then page params, then error. For example, if a page sends
        // "screen", it replaces the base "screen" value, and a non-empty error_text overrides
        // both.
        return basicEventParams.plus(paramsMap).plus(errorMap)
    }
}

private const val EMPTY_STRING = ""
private const val ADVERT_ID_KEY = "advert_id"
private const val VIEW_ERROR_PAYMENT_METHOD_DETAIL_EVENT = "view_error_payment_method_detail"
private const val VIEW_ERROR_NO_INTERNET_IN_PAYMENT_METHOD_EVENT =
    "error_no_internet_in_method_detail"
private const val CLICK_RETURN_BACK_PAYMENT_METHODS_EVENT = "click_return_back_payment_methods"
private const val WEB_VIEW_ERROR_TEXT_PARAM_KEY = "error_text"

const val INSTANT_PAY_METHOD_PARAM_VALUE = "instant_pay_method"
