/*
 * Sends payment-method screen events to AnalyticsFacade. Each event combines its own parameters
 * with basicEventParams, which is built once from the PaymentDetailsViewData given at
 * construction. That map is appended with +, so for a key present in both maps its value replaces
 * the event's own. The five third-party app link callbacks share the parameters from
 * getDeepLinkRequestEventParams and differ only in event name.
 */
package uz.avtoelon.paymentmethods.analytics

import kz.albevo.analytics.core.AnalyticsFacade
import uz.avtoelon.paymentmethods.presentation.model.LinkRequestModel
import uz.avtoelon.paymentmethods.presentation.model.PaymentDetailsViewData

class DefaultPaymentMethodsAnalyticsFacade(
    private val paymentDetails: PaymentDetailsViewData,
    private val analyticsFacade: AnalyticsFacade,
) : PaymentMethodsAnalyticsFacade {

    /**
     * Names are joined with ", ". An empty list gives an empty value, which removeBlankParams
     * drops, so the event then carries only the basic parameters.
     */
    override fun onPaymentMethodsVisible(paymentMethods: List<String>, analyticsSegment: String?) {
        val paymentMethodsArrayString = paymentMethods.joinToString()
        val eventParams = mapOf(
            PAYMENT_METHODS_EVENT_PARAMETER_KEY to paymentMethodsArrayString,
        )
            .removeBlankParams()
            .plus(basicEventParams)
        analyticsFacade.sendEvent(
            eventName = VIEW_PAYMENT_METHODS_EVENT,
            parametersMap = eventParams
        )
    }

    /**
     * The method name is mapped to its analytics name; for example, pay-me-saved-card with card
     * type visa is sent as saved_visa.
     */
    override fun onPaymentMethodClicked(paymentMethodName: String, paymentCardType: String?) {
        val eventParams = mapOf(
            EVENT_PARAMETER_PAYMENT_METHOD_KEY to PaymentMethodAnalyticsNameMapper.map(paymentMethodName, paymentCardType),
        ) + basicEventParams
        analyticsFacade.sendEvent(
            eventName = CLICK_CHOOSE_ONE_PAYMENT_METHOD_EVENT,
            parametersMap = eventParams
        )
    }

    /**
     * The instant_pay_method payment_source survives only if paymentDetails.paymentSource was
     * empty and was filtered out, because basicEventParams otherwise overwrites that key.
     */
    override fun onPaymentMethodLoadFailed(error: String) {
        // Keeps indices 0 through min(99, length - 1), so at most 100 characters. A 250-character
        // error is cut to 100, and a 5-character one is sent whole. An empty error gives an empty
        // range and is still sent, because this map is not filtered.
        val eventParams = mapOf(
            ERROR_TEXT_EVENT_PARAMETER_KEY to error.substring(
                0..MAX_LENGTH_FIREBASE_ANALYTICS_PARAM_VALUE.coerceAtMost(error.length - 1)
            ),
            PAYMENT_SOURCE_EVENT_PARAMETER_KEY to "instant_pay_method"
        ) + basicEventParams
        analyticsFacade.sendEvent(
            eventName = VIEW_ERROR_PAYMENT_METHODS_EVENT,
            parametersMap = eventParams
        )
    }

    /**
     * Here too basicEventParams overrides payment_source, and the method name is sent without
     * mapping.
     */
    override fun onNoInternetConnection(paymentMethodName: String) {
        val eventParams = mapOf(
            PAYMENT_SOURCE_EVENT_PARAMETER_KEY to "instant_pay_method",
            EVENT_PARAMETER_PAYMENT_METHOD_KEY to paymentMethodName,
        ) + basicEventParams
        analyticsFacade.sendEvent(
            eventName = VIEW_ERROR_NO_INTERNET_IN_PAYMENT_METHODS_EVENT,
            parametersMap = eventParams
        )
    }

    override fun onThirdPartyAppLinkLoadedSuccessfully(linkRequestModel: LinkRequestModel) {
        val eventParams = getDeepLinkRequestEventParams(linkRequestModel) + basicEventParams
        analyticsFacade.sendEvent(
            eventName = "app_redirect_url_success",
            parametersMap = eventParams
        )
    }

    override fun onThirdPartyAppLinkLoadingFailed(linkRequestModel: LinkRequestModel) {
        val eventParams = getDeepLinkRequestEventParams(linkRequestModel) + basicEventParams
        analyticsFacade.sendEvent(
            eventName = "app_redirect_url_fail",
            parametersMap = eventParams
        )
    }

    override fun onThirdPartyAppLinkResolvedSuccessfully(linkRequestModel: LinkRequestModel) {
        val eventParams = getDeepLinkRequestEventParams(linkRequestModel) + basicEventParams
        analyticsFacade.sendEvent(
            eventName = "app_redirect_success",
            parametersMap = eventParams
        )
    }

    override fun onThirdPartyAppLinkResolveFailed(linkRequestModel: LinkRequestModel) {
        val eventParams = getDeepLinkRequestEventParams(linkRequestModel) + basicEventParams
        analyticsFacade.sendEvent(
            eventName = "app_redirect_fail",
            parametersMap = eventParams
        )
    }

    override fun onThirdPartyAppLinkOpenedInWebView(linkRequestModel: LinkRequestModel) {
        val eventParams = getDeepLinkRequestEventParams(linkRequestModel) + basicEventParams
        analyticsFacade.sendEvent(
            eventName = "payment_detail_in_web_view",
            parametersMap = eventParams
        )
    }

    /**
     * A null link or order id becomes an empty string and is then dropped. The link is cut with
     * take, so a 150-character URL is sent as its first 99 characters.
     */
    private fun getDeepLinkRequestEventParams(
        linkRequestModel: LinkRequestModel,
    ): Map<String, String> {
        // The name mapper gets no card type here, so a pay-me-saved-card method is sent as
        // saved_null.
        return mapOf(
            "payment_method" to PaymentMethodAnalyticsNameMapper.map(linkRequestModel.thirdPartyAppLinkViewData.paymentMethod.name.toString()),
            "url" to (linkRequestModel.thirdPartyAppLinkViewData.link?.take(MAX_LENGTH_FIREBASE_ANALYTICS_PARAM_VALUE) ?: EMPTY_STRING),
            "time_out" to linkRequestModel.requestTimeOut.toString(),
            "time" to linkRequestModel.requestElapsedTime.toString(),
            "order_id" to linkRequestModel.thirdPartyAppLinkViewData.orderId.orEmpty(),
            "error_text" to linkRequestModel.errorText,
        )
            .removeBlankParams()
    }

    /**
     * Read from paymentDetails only once, at construction; empty values are removed here once
     * rather than on every event.
     */
    private val basicEventParams = mapOf(
        "payment_type" to paymentDetails.paymentType,
        PAYMENT_SOURCE_EVENT_PARAMETER_KEY to paymentDetails.paymentSource,
        ADVERT_ID_KEY to paymentDetails.advertId.toString(),
        "action" to paymentDetails.paidPackageName,
        "screen" to paymentDetails.screen,
        "total" to paymentDetails.amountToPay.toString()
    ).removeBlankParams()
}

/**
 * Drops only entries whose value is exactly empty. Whitespace-only values stay, and keys are not
 * checked.
 */
private fun Map<String, String>.removeBlankParams(): Map<String, String> {
    return filter { (key, value) -> value != EMPTY_STRING }
}

private const val EMPTY_STRING = ""
private const val PAYMENT_SOURCE_EVENT_PARAMETER_KEY = "payment_source"
private const val CLICK_CHOOSE_ONE_PAYMENT_METHOD_EVENT = "click_choose_one_payment_method"
private const val EVENT_PARAMETER_PAYMENT_METHOD_KEY = "payment_method"
private const val VIEW_PAYMENT_METHODS_EVENT = "view_payment_methods"
private const val PAYMENT_METHODS_EVENT_PARAMETER_KEY = "list"
private const val VIEW_ERROR_PAYMENT_METHODS_EVENT = "view_error_payment_methods"
private const val VIEW_ERROR_NO_INTERNET_IN_PAYMENT_METHODS_EVENT =
    "error_no_internet_in_payment_methods"
private const val ERROR_TEXT_EVENT_PARAMETER_KEY = "error_text"
private const val MAX_LENGTH_FIREBASE_ANALYTICS_PARAM_VALUE = 99
private const val ADVERT_ID_KEY = "advert_id"
