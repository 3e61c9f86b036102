/*
 * Implements LoadServicePayMethodsUseCase from the service pay methods repository, the payment
 * service repository that holds the current paid-service payment state, and the type formatter.
 */
package kz.albevo.payments.domain.paymentmethods.usecases

import kz.albevo.payments.domain.paymentmethods.PaymentMethodsTypeFormatter
import kz.albevo.payments.domain.repositories.ServicePayMethodsRepository
import kz.albevo.payments.servicepay.domain.repositories.PaymentServiceRepository

class DefaultLoadServicePayMethodsUseCase(
    private val servicePayMethodsRepository: ServicePayMethodsRepository,
    private val paymentServiceRepository: PaymentServiceRepository,
    private val paymentMethodsTypeFormatter: PaymentMethodsTypeFormatter
) : LoadServicePayMethodsUseCase
