/*
 * Serializable sealed set of payment web screen states: four objects for outcomes and errors, plus
 * Reload, which carries a URL and its headers.
 */
package uz.avtoelon.newpayment.presentation.model

import java.io.Serializable

sealed class PaymentWebState : Serializable {
    object PaymentSuccess : PaymentWebState()
    object PaymentFailed : PaymentWebState()
    object ErrorNoConnection : PaymentWebState()
    object OtherError : PaymentWebState()

    data class Reload(
        val url: String,
        val headers: Map<String, String>,
    ) : PaymentWebState()
}
