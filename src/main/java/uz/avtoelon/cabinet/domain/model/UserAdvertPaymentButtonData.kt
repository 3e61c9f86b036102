/*
 * Domain model of a paid-service button that extends the common advert button with a service name
 * and price; ServiceName pairs each payable service with its string key, Promote from a local
 * constant, others from PaidService.
 */
package uz.avtoelon.cabinet.domain.model

import uz.avtoelon.model.PaidService

private const val USER_ADVERT_PAYMENT_PROMOTE_KEY = "promote"

/**
 * Domain модель кнопки платной услуги.
 */
data class UserAdvertPaymentButtonData(
    override val key: String,
    override val label: String,
    val serviceName: String,
    val price: Long
) : UserAdvertButtonData(key, label) {

    enum class ServiceName(val value: String) {
        Promote(USER_ADVERT_PAYMENT_PROMOTE_KEY),
        Re(PaidService.Re.value),
        ArchiveRe(PaidService.ArchiveRe.value),
        LimitPay(PaidService.LimitPay.value);
    }

}
