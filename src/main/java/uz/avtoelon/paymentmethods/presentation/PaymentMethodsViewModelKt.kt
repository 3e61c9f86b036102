/*
 * Private constants: an unmeasured request time sentinel, a top-up payment type and a
 * no-deep-link-app message.
 */
@file:JvmName("PaymentMethodsViewModelKt")

package uz.avtoelon.paymentmethods.presentation

private const val REQUEST_TIME_NOT_MEASURED = -1L

private const val PAYMENT_TYPE_TOP_UP = "top_up"

private const val NO_APPLICATION_FOR_DEEP_LINK = "No any application found for deeplink"
