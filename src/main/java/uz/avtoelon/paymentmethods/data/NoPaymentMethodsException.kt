/*
 * Exception for the case of no payment methods, with an optional message that defaults to an empty
 * string.
 */
package uz.avtoelon.paymentmethods.data

internal class NoPaymentMethodsException(message: String = "") : Exception(message)
