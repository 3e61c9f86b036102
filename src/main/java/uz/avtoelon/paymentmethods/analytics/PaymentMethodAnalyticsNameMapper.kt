/*
 * Translates internal payment method names into the names used in analytics events. Names with no
 * match pass through unchanged, while for example cloud-payments becomes visa_mastercard.
 */
package uz.avtoelon.paymentmethods.analytics

class PaymentMethodAnalyticsNameMapper {

    companion object {

        fun map(
            originalName: String,
            paymentCardType: String? = null,
        ): String = when (originalName) {
            // Saved cards are named by card type: visa gives saved_visa, unknown stays unknown,
            // and a null type formats as saved_null.
            PAY_ME_SAVED_CARD -> {
                if (paymentCardType == UNKNOWN_CARD) {
                    UNKNOWN_CARD
                } else {
                    String.format(SAVED_CARD_NAME_FMT, paymentCardType)
                }
            }
            CLOUD_PAYMENTS -> VISA_MASTERCARD
            CLOUD_PAYMENTS_UZ -> UZCARD_HUMO
            PAYNET_APP -> PAYNET
            else -> originalName
        }
    }
}

private const val PAY_ME_SAVED_CARD = "pay-me-saved-card"
private const val CLOUD_PAYMENTS = "cloud-payments"
private const val CLOUD_PAYMENTS_UZ = "cloud-payments-uz"
private const val PAYNET_APP = "paynetApp"
private const val PAYNET = "paynet"
private const val UZCARD_HUMO = "uzcard_humo"
private const val VISA_MASTERCARD = "visa_mastercard"
private const val UNKNOWN_CARD = "unknown"
private const val SAVED_CARD_NAME_FMT = "saved_%s"
