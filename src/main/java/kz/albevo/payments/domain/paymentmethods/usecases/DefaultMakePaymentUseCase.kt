/*
 * Implements MakePaymentUseCase on top of the card payment repository.
 */
package kz.albevo.payments.domain.paymentmethods.usecases

import kz.albevo.payments.domain.repositories.CardPaymentRepository

class DefaultMakePaymentUseCase(
    private val cardPaymentRepository: CardPaymentRepository
) : MakePaymentUseCase
