/*
 * Navigation targets: sign-in with an optional source string, or balance history.
 */
package kz.albevo.payments.presentation.balancefill

sealed class BalanceFillAmountNavigation {

    data class SignInForPurchase(val authSource: String?) : BalanceFillAmountNavigation()

    object BalanceHistory : BalanceFillAmountNavigation()
}
