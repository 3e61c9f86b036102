/*
 * Outcome of a service payment: Empty means nothing to show, Failed and Success carry payment
 * details, and SuccessArchiveRe carries motivation data instead.
 */
package uz.avtoelon.advert.details.presentation

import uz.avtoelon.motivation.presentation.model.MotivationData
import uz.avtoelon.paymentmethods.presentation.model.PaymentDetailsViewData

sealed class ServicePaymentResult {
    object Empty : ServicePaymentResult()
    data class Failed(val paymentDetailsViewData: PaymentDetailsViewData) : ServicePaymentResult()
    data class Success(val paymentDetailsViewData: PaymentDetailsViewData) : ServicePaymentResult()
    data class SuccessArchiveRe(val motivationData: MotivationData) : ServicePaymentResult()
}
