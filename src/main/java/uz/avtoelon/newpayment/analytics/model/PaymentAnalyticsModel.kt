/*
 * Builds the analytics parameters for a payment from PaymentDetailsViewData and an optional
 * payment method. Every field becomes a named EventParameter, and any whose string value is empty
 * is left out of the list.
 */
package uz.avtoelon.newpayment.analytics.model

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter
import uz.avtoelon.paymentmethods.presentation.model.PaymentDetailsViewData

/**
 * paymentMethod defaults to an empty string, so the payment_method parameter is left out unless a
 * method is given.
 */
internal class PaymentAnalyticsModel(
    private val paymentDetailsViewData: PaymentDetailsViewData,
    private val paymentMethod: String = EMPTY_STRING
) : AnalyticsModel {

    override suspend fun getParameters(): List<EventParameter> {
        val total = paymentDetailsViewData.amountToPay
        val advertId = paymentDetailsViewData.advertId
        val action = paymentDetailsViewData.paidPackageName
        val type = paymentDetailsViewData.paymentType
        val screen = paymentDetailsViewData.screen
        val source = paymentDetailsViewData.paymentSource
        // advertId and total are converted with toString. The filter keeps them unless that text
        // is empty, while empty text fields such as action or screen are removed.
        return listOf(
            EventParameter("payment_type", type),
            EventParameter("payment_source", source),
            EventParameter("advert_id", advertId.toString()),
            EventParameter("action", action),
            EventParameter("screen", screen),
            EventParameter("total", total.toString()),
            EventParameter("payment_method", paymentMethod)
        ).filter { it.value.isNotEmpty() }
    }
}

private const val EMPTY_STRING = ""
