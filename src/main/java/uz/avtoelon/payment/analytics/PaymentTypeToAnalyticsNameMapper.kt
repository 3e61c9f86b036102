package uz.avtoelon.payment.analytics

class PaymentTypeToAnalyticsNameMapper {

    fun map(serviceName: String): String {
        // Only hyphens are replaced, e.g. "top-up" gives "payment_top_up".
        val formattedName = serviceName.replace(SPACE, BOTTOM_SPACE)
        return "${PAYMENT_PREFIX}$formattedName"
    }
}
