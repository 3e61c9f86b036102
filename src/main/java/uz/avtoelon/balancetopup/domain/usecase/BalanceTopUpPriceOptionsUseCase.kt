/*
 * Chooses which preset amounts to show: the repository's list when the request succeeds and the
 * list is non-empty, otherwise the built-in local list. The result is never null, so every run
 * calls the presenter exactly once with some options.
 */
package uz.avtoelon.balancetopup.domain.usecase

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.balancetopup.domain.BalanceTopUpPriceOptionsLocalRepository
import uz.avtoelon.balancetopup.domain.BalanceTopUpPriceOptionsRepository
import uz.avtoelon.balancetopup.domain.presenter.BalanceTopUpPriceOptionsPresenter

class BalanceTopUpPriceOptionsUseCase(
    private val priceOptionsRepository: BalanceTopUpPriceOptionsRepository,
    private val priceOptionsLocalRepository: BalanceTopUpPriceOptionsLocalRepository
) {

    fun execute(presenter: BalanceTopUpPriceOptionsPresenter) {
        // Falls back to the local options when loading fails or returns no options
        val result = when (val priceOptionsDataResponse = priceOptionsRepository.getPriceOptionsData()) {
            is Response.Error -> null
            is Response.Success -> priceOptionsDataResponse.result
                .takeIf { it.priceOptions.isNotEmpty() }
        } ?: priceOptionsLocalRepository.getPriceOptionsData()
        // For example, on a network error the presenter receives 15,000, 30,000 and 50,000.
        presenter.onPriceOptionsDataLoaded(result)
    }
}
