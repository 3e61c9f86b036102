/*
 * Callback for a payment API call: success, or the failure that ended it.
 */
package kz.albevo.payments.servicepay.data

interface PaymentApiListener {
    fun onSuccess()

    fun onError(throwable: Throwable)
}
