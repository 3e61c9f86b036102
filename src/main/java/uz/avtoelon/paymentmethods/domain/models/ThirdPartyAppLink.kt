/*
 * Holds a third-party app link and its order id, both optional.
 */
package uz.avtoelon.paymentmethods.domain.models

data class ThirdPartyAppLink(
    val link: String? = null,
    val orderId: String? = null,
)
