/*
 * Bundles one optional image URL with a list of in-app payment methods.
 */
package uz.avtoelon.paymentmethods.domain.models

data class InAppPaymentMethodsGroup(val imageUrl: String?, val methods: List<InAppPaymentMethod>)
