/*
 * Locks the local draft by delegating to the current-advert repository.
 */
package uz.avtoelon.postv3.domain.usecase.advert

import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository

class LockLocalDraftUseCase(private val currentAdvertRepository: PostCurrentAdvertRepository) {

    fun execute() {
        currentAdvertRepository.lockLocalDraft()
    }
}
