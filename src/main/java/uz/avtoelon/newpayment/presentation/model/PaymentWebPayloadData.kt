/*
 * Bundles a text and a name with an optional map of untyped parameters, which may be null.
 */
package uz.avtoelon.newpayment.presentation.model

data class PaymentWebPayloadData(
    val text: String,
    val name: String,
    val params: Map<String, Any>?,
)
