/*
 * Locks the local draft through the current-advert repository and discards the returned Response.
 */
package uz.torvilio.postv3.domain.usecase.advert

import uz.torvilio.postv3.domain.repository.PostCurrentAdvertRepository

class LockLocalDraftUseCase(
    private val currentAdvertRepository: PostCurrentAdvertRepository,
) {

    fun execute() {
        currentAdvertRepository.lockLocalDraft()
    }
}
