/*
 * Exception carrying a billing response code, which toString puts before the message.
 */
package uz.avtoelon.payment.domain

class InAppPurchaseException(override val message: String, val responseCode: Int) : Exception(message) {

    override fun toString() =
        "Response code: $responseCode. ${super.toString()}"
}
