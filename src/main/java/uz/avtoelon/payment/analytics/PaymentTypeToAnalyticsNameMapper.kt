/*
 * Builds payment analytics event names; Restore gets a fixed name and other services use their
 * accountKey.
 */
package uz.avtoelon.payment.analytics

import uz.avtoelon.model.TorvilioService

class PaymentTypeToAnalyticsNameMapper {

    fun map(service: TorvilioService) =
        when (service) {
            TorvilioService.Restore -> map("restore")
            else -> map(service.accountKey)
        }

    fun map(serviceName: String): String {
        // Only hyphens are replaced, so "top-up" becomes "payment_top_up".
        val formattedName = serviceName.replace(SPACE, BOTTOM_SPACE)
        return "${PAYMENT_PREFIX}$formattedName"
    }
}
