/*
 * Activates a promoter key on the server. On success it records analytics, saves the key and
 * notifies the presenter. Failures go to the presenter, and only a NotFoundException also sends an
 * analytics event. Everything runs synchronously on the calling thread, so execute blocks until
 * the network call finishes.
 */
package uz.avtoelon.promoter.domain.usecase

import kz.albevo.network.exception.NotFoundException
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.promoter.domain.analytics.PromoterKeyActivationAnalyticsFacade
import uz.avtoelon.promoter.domain.presenter.ActivateAndSaveKeyPresenter
import uz.avtoelon.promoter.domain.repository.PromoterActivateKeyRepository
import uz.avtoelon.promoter.domain.repository.PromoterSavingKeyRepository

class ActivateAndSaveKeyUseCase(
    private val activateKeyRepository: PromoterActivateKeyRepository,
    private val savedKeyRepository: PromoterSavingKeyRepository,
    private val analyticsFacade: PromoterKeyActivationAnalyticsFacade,
) {

    fun execute(promoterKey: String, presenter: ActivateAndSaveKeyPresenter) {
        // Errors come back as Response.Error rather than thrown exceptions, so both branches are
        // handled here.
        val response = activateKeyRepository.activateKey(promoterKey)
        when (response) {
            is Response.Success -> handleActivateKeySuccess(
                promoterKey = promoterKey,
                presenter = presenter,
            )

            is Response.Error -> handleActivateKeyError(
                exception = response.error,
                presenter = presenter,
            )
        }
    }

    private fun handleActivateKeySuccess(promoterKey: String, presenter: ActivateAndSaveKeyPresenter) {
        analyticsFacade.sendActivatePromoterSuccessEvent()
        // Because the key is saved before onKeyActivated, the presenter can already find it
        // stored.
        savedKeyRepository.saveKey(promoterKey)
        presenter.onKeyActivated()
    }

    private fun handleActivateKeyError(exception: Exception, presenter: ActivateAndSaveKeyPresenter) {
        // Other errors skip analytics but still reach the presenter.
        if (exception is NotFoundException) {
            analyticsFacade.sendActivatedEarlierErrorEvent()
        }
        presenter.onError(exception)
    }
}
