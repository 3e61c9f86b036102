/*
 * The contract that DefaultMakePaymentUseCase implements; it declares no members.
 */
package kz.albevo.payments.domain.paymentmethods.usecases

interface MakePaymentUseCase
