/*
 * Runs the repository load for an advert and hands the outcome to the presenter's success or error
 * callback.
 */
package uz.avtoelon.claims.list.domain

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.claims.list.presentation.ClaimsListContract
import uz.avtoelon.model.Claim

class LoadClaimsListUseCase(private val claimsListRepository: ClaimsListRepository) {

    fun execute(advertId: Long, presenter: ClaimsListContract.Presenter) {
        // The repository call runs on the caller's thread, and the presenter calls this from its
        // IO dispatcher, so both callbacks arrive off the main thread.
        when (val response = claimsListRepository.loadClaimsList(advertId)) {
            is Response.Success -> presenter.onSuccessLoadClaimsList(response.result)
            is Response.Error -> presenter.onErrorLoadClaimsList(response.error)
        }
    }
}
