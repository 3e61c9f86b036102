/*
 * Builds a card PaymentMethod for tests, with a caller-chosen type and label, a fixed provider
 * string and card data holding only a brand and a placeholder path.
 */
package kz.albevo.kolespresso.fakes

import kz.albevo.payments.domain.paymentmethods.models.PaymentMethod

object FakeCardPaymentMethod {

    /**
     * Both parameters have defaults, so create() with no arguments gives a card with a masked
     * label.
     */
    fun create(
        type: String = "card",
        cardLabel: String = "Visa •••• 4242"
    ): PaymentMethod {
        return PaymentMethod(
            type,
            "cloud-payments",
            cardLabel,
            data = PaymentMethod.Data(
                "visa",
                null,
                null,
                null,
                "https://fake/path",
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null
            )
        )
    }
}
