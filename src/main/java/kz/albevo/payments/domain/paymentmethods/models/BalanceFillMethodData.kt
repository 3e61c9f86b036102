/*
 * Every field has a default, so the no-argument constructor yields amount 0, id -1 and
 * "primary-methods".
 */
package kz.albevo.payments.domain.paymentmethods.models

data class BalanceFillMethodData(
    val paymentAmount: Long = 0,
    val advertId: Long = -1,
    val paymentMethodsListType: String = "primary-methods"
)
