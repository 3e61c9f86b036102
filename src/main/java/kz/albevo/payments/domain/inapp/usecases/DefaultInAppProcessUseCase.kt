/*
 * Runs the two server steps of an in-app purchase and reports results to a PaymentMethodsPresenter
 * instead of returning them. createInAppOrder records the amount, resolves the user, then creates
 * and stores a server order. consumeInAppOrder later sends that order with the store purchase and
 * reports the amount recorded earlier through BalanceFillMethodsRepository, so it relies on
 * createInAppOrder having run first.
 */
package kz.albevo.payments.domain.inapp.usecases

import kz.albevo.authentication.domain.UserRepository
import kz.albevo.payments.domain.errors.AuthenticationException
import kz.albevo.payments.domain.inapp.models.InAppOrder
import kz.albevo.payments.domain.inapp.models.InAppProduct
import kz.albevo.payments.domain.inapp.models.InAppPurchase
import kz.albevo.payments.domain.models.Response
import kz.albevo.payments.domain.paymentmethods.presenters.PaymentMethodsPresenter
import kz.albevo.payments.domain.repositories.BalanceFillMethodsRepository
import kz.albevo.payments.domain.repositories.InAppPurchaseRepository

class DefaultInAppProcessUseCase(
    private val balanceFillMethodsRepository: BalanceFillMethodsRepository,
    private val userRepository: UserRepository,
    private val inAppPurchaseRepository: InAppPurchaseRepository
) : InAppProcessUseCase {

    override suspend fun createInAppOrder(
        amount: Long,
        inAppProduct: InAppProduct,
        paymentMethodsPresenter: PaymentMethodsPresenter
    ) {
        // Stored before the user check, so the amount is kept even when the call ends in an
        // authentication error.
        balanceFillMethodsRepository.setPaymentAmount(amount)
        val userId = loadUserId()
        when {
            userId == null -> {
                paymentMethodsPresenter.onResponseException(AuthenticationException("User is not authorized"))
            }
            else -> {
                val response = inAppPurchaseRepository.payGoogleCreate(inAppProduct, userId)

                when (response) {
                    is Response.Success -> {
                        // result may be null when the server sent no body; it is passed on as is,
                        // and the presenter is still notified, with a null first argument and the
                        // product's skuKey.
                        inAppPurchaseRepository.saveOrder(response.result)
                        paymentMethodsPresenter.onInAppOrderCreated(null, inAppProduct.skuKey)
                    }
                    is Response.Error -> paymentMethodsPresenter.onResponseException(response.exception)
                }
            }
        }
    }

    override fun consumeInAppOrder(
        inAppPurchase: InAppPurchase,
        order: InAppOrder,
        paymentMethodsPresenter: PaymentMethodsPresenter
    ) {
        val response = inAppPurchaseRepository.payGoogleProcess(order, inAppPurchase)
        when (response) {
            is Response.Success -> paymentMethodsPresenter.onInAppOrderConsumed(balanceFillMethodsRepository.getPaymentAmount())
            is Response.Error -> paymentMethodsPresenter.onResponseException(response.exception)
        }
    }

    /**
     * Null when there is no current user or it has no localId.
     */
    internal suspend fun loadUserId(): String? = userRepository.getCurrentUser(true)?.localId?.toString()
}
