/*
 * Declares the analytics events that the payment methods flow reports: a missing connection,
 * failed method loading, method clicks, each outcome of loading, resolving and opening a
 * third-party app link, and the list of methods shown with an optional segment.
 */
package uz.avtoelon.paymentmethods.analytics

import uz.avtoelon.paymentmethods.presentation.model.LinkRequestModel

interface PaymentMethodsAnalyticsFacade {
    fun onNoInternetConnection(paymentMethodName: String)

    fun onPaymentMethodLoadFailed(error: String)

    fun onPaymentMethodClicked(paymentMethodName: String, paymentCardType: String? = null)

    fun onThirdPartyAppLinkLoadingFailed(linkRequestModel: LinkRequestModel)

    fun onThirdPartyAppLinkLoadedSuccessfully(linkRequestModel: LinkRequestModel)

    fun onThirdPartyAppLinkResolveFailed(linkRequestModel: LinkRequestModel)

    fun onThirdPartyAppLinkResolvedSuccessfully(linkRequestModel: LinkRequestModel)

    fun onThirdPartyAppLinkOpenedInWebView(linkRequestModel: LinkRequestModel)

    fun onPaymentMethodsVisible(paymentMethods: List<String>, analyticsSegment: String? = null)
}
