/*
 * Order id and payload pair, with string keys named after both fields.
 */
package uz.torvilio.payment.domain

const val ORDER_ID_KEY = "orderId"
const val PAYLOAD_KEY = "payload"

data class InAppOrder(
    val orderId: Int,
    val payload: String
)
