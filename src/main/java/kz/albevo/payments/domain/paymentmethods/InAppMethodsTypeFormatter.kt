/*
 * Declares no members; PaymentMethodsTypeFormatter is built with an instance of it.
 */
package kz.albevo.payments.domain.paymentmethods

class InAppMethodsTypeFormatter
