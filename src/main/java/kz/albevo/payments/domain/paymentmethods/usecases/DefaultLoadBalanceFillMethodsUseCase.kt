/*
 * Implements LoadBalanceFillMethodsUseCase from the balance fill methods repository and the
 * payment methods type formatter.
 */
package kz.albevo.payments.domain.paymentmethods.usecases

import kz.albevo.payments.domain.paymentmethods.PaymentMethodsTypeFormatter
import kz.albevo.payments.domain.repositories.BalanceFillMethodsRepository

class DefaultLoadBalanceFillMethodsUseCase(
    private val repository: BalanceFillMethodsRepository,
    private val paymentMethodsTypeFormatter: PaymentMethodsTypeFormatter
) : LoadBalanceFillMethodsUseCase
