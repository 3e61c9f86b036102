/*
 * Turns payment-screen UI callbacks into analytics events by forwarding each one to the injected
 * AnalyticsFacade under a fixed event name. Most methods wrap the PaymentDetailsViewData in a
 * PaymentAnalyticsModel. Where a payment method is given, its analytics name from
 * PaymentMethodAnalyticsNameMapper is added to that model. The class keeps no state of its own, so
 * the callbacks may arrive in any order and each results in exactly one sendEvent call.
 */
package uz.avtoelon.newpayment.analytics

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.EventParameter
import uz.avtoelon.newpayment.analytics.model.PaymentAnalyticsModel
import uz.avtoelon.paymentmethods.analytics.PaymentMethodAnalyticsNameMapper
import uz.avtoelon.paymentmethods.presentation.model.PaymentDetailsViewData

class DefaultPaymentAnalyticsFacade(
    private val analyticsFacade: AnalyticsFacade
) : PaymentAnalyticsFacade {

    override fun onTryAnotherPaymentMethodButtonClicked(
        paymentDetailsViewData: PaymentDetailsViewData,
        paymentMethod: String?
    ) {
        // A null payment method is turned into an empty string before mapping, so the mapper
        // always receives a non-null value; what name it yields for that empty value is up to
        // PaymentMethodAnalyticsNameMapper.
        analyticsFacade.sendEvent(
            "click_try_another_payment_methods",
            PaymentAnalyticsModel(
                paymentDetailsViewData,
                PaymentMethodAnalyticsNameMapper.map(paymentMethod.orEmpty())
            )
        )
    }

    override fun onNoInternetConnection(source: String?) {
        // Matching is by exact, case-sensitive string equality against the four constants at the
        // bottom of the file. For example, source "listing" gives error_no_internet_in_advert,
        // while null or any unlisted value such as "cabinet" falls to the cabinet event.
        val eventName = when (source) {
            SOURCE_MAIN, SOURCE_HOT_LISTING, SOURCE_LISTING, ADVERT -> "error_no_internet_in_advert"
            else -> "error_no_internet_in_cabinet_advert"
        }
        analyticsFacade.sendEvent(eventName)
    }

    override fun onSellFasterButtonClicked(paymentDetailsViewData: PaymentDetailsViewData) {
        analyticsFacade.sendEvent(
            "click_sell_faster",
            PaymentAnalyticsModel(paymentDetailsViewData)
        )
    }

    override fun onPackageDescriptionShown(paymentDetailsViewData: PaymentDetailsViewData) {
        analyticsFacade.sendEvent(
            "view_package_description",
            PaymentAnalyticsModel(paymentDetailsViewData)
        )
    }

    override fun onGoToCabinetButtonClicked(
        paymentDetailsViewData: PaymentDetailsViewData,
        paymentMethod: String?
    ) {
        analyticsFacade.sendEvent(
            "click_return_back_promotion_success",
            PaymentAnalyticsModel(
                paymentDetailsViewData,
                PaymentMethodAnalyticsNameMapper.map(paymentMethod.orEmpty())
            )
        )
    }

    override fun onForwardButtonClicked(
        paymentDetailsViewData: PaymentDetailsViewData,
        paymentMethod: String?
    ) {
        // Sends the same event name as onGoToCabinetButtonClicked, with the same payload shape.
        analyticsFacade.sendEvent(
            "click_return_back_promotion_success",
            PaymentAnalyticsModel(
                paymentDetailsViewData,
                PaymentMethodAnalyticsNameMapper.map(paymentMethod.orEmpty())
            )
        )
    }

    override fun onConfirmationDialogShown(paymentDetailsViewData: PaymentDetailsViewData) {
        analyticsFacade.sendEvent(
            "view_payment_confirmation",
            PaymentAnalyticsModel(paymentDetailsViewData)
        )
    }

    override fun onConfirmationDialogApproveButtonClicked(paymentDetailsViewData: PaymentDetailsViewData) {
        analyticsFacade.sendEvent(
            "click_confirm_payment",
            PaymentAnalyticsModel(paymentDetailsViewData)
        )
    }

    override fun onConfirmationDialogCancelButtonClicked(paymentDetailsViewData: PaymentDetailsViewData) {
        analyticsFacade.sendEvent(
            "click_cancel_payment",
            PaymentAnalyticsModel(paymentDetailsViewData)
        )
    }

    override fun onPaymentButtonClicked(paymentDetailsViewData: PaymentDetailsViewData) {
        // The main processing button ("Pay", "Send" and so on) is reported as a funnel event
        // rather than a click_ event.
        analyticsFacade.sendEvent(
            "funnels_click_service",
            PaymentAnalyticsModel(paymentDetailsViewData)
        )
    }

    override fun onPaymentSucceededScreenShown(
        paymentDetailsViewData: PaymentDetailsViewData,
        paymentMethod: String?,
        paymentCardType: String?
    ) {
        // Uses the two-argument mapper overload, so the card type can take part in the reported
        // method name; the card type is passed through as given, including null.
        analyticsFacade.sendEvent(
            "view_payment_success",
            PaymentAnalyticsModel(
                paymentDetailsViewData,
                PaymentMethodAnalyticsNameMapper.map(paymentMethod.orEmpty(), paymentCardType)
            )
        )
    }

    override fun onPaymentFailedScreenShown(
        paymentDetailsViewData: PaymentDetailsViewData,
        paymentMethod: String?,
        paymentCardType: String?
    ) {
        analyticsFacade.sendEvent(
            "view_payment_rejected",
            PaymentAnalyticsModel(
                paymentDetailsViewData,
                PaymentMethodAnalyticsNameMapper.map(paymentMethod.orEmpty(), paymentCardType)
            )
        )
    }

    override fun sendPromoteAdvertClickEvent(advertId: Long, screen: String) {
        // Unlike the other methods, this one sends a plain list of EventParameter values rather
        // than a PaymentAnalyticsModel. The advert id is sent as its decimal string, so 42 becomes
        // "42".
        analyticsFacade.sendEvent(
            "promote_advert_click",
            listOf(
                EventParameter("advert_id", advertId.toString()),
                EventParameter("screen", screen)
            )
        )
    }
}

/**
 * ADVERT sits in the same when branch as the SOURCE_ values, so it also selects the advert-side
 * no-internet event.
 */
private const val ADVERT = "advert"

private const val SOURCE_MAIN = "main"
private const val SOURCE_HOT_LISTING = "hot_listing"
private const val SOURCE_LISTING = "listing"
