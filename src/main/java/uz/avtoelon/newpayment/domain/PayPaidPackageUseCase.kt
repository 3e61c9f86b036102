/*
 * Pays for a paid package on an advert by calling SetServiceRepository.setService with the current
 * user's credentials. It then reports exactly one outcome to the given presenter. Every path
 * through execute ends in a single presenter callback and nothing is returned, so results reach
 * the caller only through PayPaidPackagePresenter.
 */
package uz.avtoelon.newpayment.domain

import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.model.Auth
import kz.albevo.sdk.api.models.User
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.paymentmethods.domain.repository.SetServiceRepository
import uz.avtoelon.paymentmethods.presentation.model.PaymentDetailsViewData

private const val API_ERROR_CODE_NOT_ENOUGH_MONEY = 101

class PayPaidPackageUseCase(
    private val setServiceRepository: SetServiceRepository
) {

    fun execute(paymentDetailsViewData: PaymentDetailsViewData, presenter: PayPaidPackagePresenter) {
        val auth = User.getCurrentUser()
        // With no logged-in user the repository is never called, and the caller is sent down the
        // same path as a short balance.
        if (auth == null) {
            presenter.onNotEnoughMoneyOrUnauthorizedUser(paymentDetailsViewData)
            return
        }

        val response = setServiceRepository.setService(
            paymentDetailsViewData.storageId,
            paymentDetailsViewData.advertId,
            paymentDetailsViewData.paidPackageName,
            auth as Auth
        )

        when (response) {
            is Response.Success -> {
                // A successful response can still carry false, and that counts as a failed
                // payment.
                if (response.result) {
                    presenter.onPaymentSuccess(paymentDetailsViewData)
                } else {
                    presenter.onPaymentFailed(paymentDetailsViewData)
                }
            }

            is Response.Error -> {
                when (val error = response.error) {
                    is NoConnectionException -> {
                        presenter.onNoConnection()
                    }

                    is ServerResponseException -> {
                        // Only this server error code is treated as not enough money; other server
                        // codes and any other exception type end as a plain failure.
                        if (error.apiErrorCode == API_ERROR_CODE_NOT_ENOUGH_MONEY) {
                            presenter.onNotEnoughMoneyOrUnauthorizedUser(paymentDetailsViewData)
                        } else {
                            presenter.onPaymentFailed(paymentDetailsViewData)
                        }
                    }

                    else -> {
                        presenter.onPaymentFailed(paymentDetailsViewData)
                    }
                }
            }
        }
    }
}
