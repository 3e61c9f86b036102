/*
 * Describes one payment method with optional display text, a price and a disabled flag. Its nested
 * Data block holds URLs, identifiers and amounts. Data may itself list further PaymentMethod
 * entries, so methods can form a tree.
 */
package kz.albevo.payments.domain.paymentmethods.models

class PaymentMethod(
    val type: String? = null,
    val name: String? = null,
    val label: String? = null,
    val tag: String? = null,
    val data: Data? = null,
    val isDisabled: Boolean = false,
    val info: String? = null,
    val price: Int? = null,
    val isAdditionalMethod: Boolean = false
) {
    /**
     * Carries per-method parameters, all nullable. Its methods list lets a method contain
     * sub-methods.
     */
    data class Data(
        val cardType: String? = null,
        val amount: String? = null,
        val action: String? = null,
        val googleSku: String? = null,
        val paymentUrl: String? = null,
        val formUrl: String? = null,
        val successUrl: String? = null,
        val errorUrl: String? = null,
        val number: String? = null,
        val label: String? = null,
        val url: String? = null,
        val directUrl: String? = null,
        val methods: List<PaymentMethod>? = null,
        val productId: String? = null,
    )
}
