/*
 * Gets each parsed page event that PaymentBillJsObjectHandler passes on.
 */
package kz.albevo.paymentbill.presentation.callback

import kz.albevo.paymentbill.data.model.PaymentBillJsData

interface PaymentBillJsCallback {

    fun handleJsEvent(paymentBillJsData: PaymentBillJsData)
}
