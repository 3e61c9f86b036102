package uz.avtoelon.newpayment.analytics.model

import uz.avtoelon.newpayment.presentation.model.PaymentWebActionEvent
import uz.avtoelon.newpayment.presentation.model.PaymentWebPayloadData

/**
 * Описание ивента, прилетающего с веба
 * */
data class WebPageEvent(
    val actionName: PaymentWebActionEvent,
    val payloadData: PaymentWebPayloadData,
    val error: String?
)
