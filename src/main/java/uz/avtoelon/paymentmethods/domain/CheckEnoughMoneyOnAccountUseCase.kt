/*
 * Checks whether the current user's balance covers a minimum amount and, from that check, picks
 * the "account" or "instant_pay_method" payment source.
 */
package uz.avtoelon.paymentmethods.domain

import kz.albevo.authentication.domain.UserRepository

class CheckEnoughMoneyOnAccountUseCase(
    private val userRepository: UserRepository
) {

    suspend fun hasUserEnoughMoneyOnAccount(minAmount: Int): Boolean {
        val currentUser = getCurrentUser()
        // A null user counts as balance 0; a balance equal to minAmount passes.
        return !(currentUser?.balance ?: 0L < minAmount)
    }

    suspend fun getPaymentSource(minAmount: Int) =
        if (hasUserEnoughMoneyOnAccount(minAmount)) {
            "account"
        } else {
            "instant_pay_method"
        }

    private suspend fun getCurrentUser() = userRepository.getCurrentUser()
}
