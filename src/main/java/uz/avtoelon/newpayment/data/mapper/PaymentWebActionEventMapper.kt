/*
 * Maps a web action string to the PaymentWebActionEvent whose value matches exactly, and unknown
 * strings become Undefined.
 */
package uz.avtoelon.newpayment.data.mapper

import uz.avtoelon.newpayment.presentation.model.PaymentWebActionEvent

class PaymentWebActionEventMapper {

    fun map(actionEvent: String): PaymentWebActionEvent {
        return PaymentWebActionEvent.values().firstOrNull { event ->
            event.value == actionEvent
        } ?: PaymentWebActionEvent.Undefined
    }
}
