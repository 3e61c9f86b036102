/*
 * Holds the advert, status, service and payment method of a successful payment.
 */
package kz.albevo.payments.servicepay.data.models

data class SuccessPaymentData(
  val advertId: String,
  val status: String,
  val service: String,
  val paymentMethodName: String
)
