package uz.avtoelon.postv3.domain.usecase.advert

import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.domain.repository.PostScreensRepository

class RestoreDraftUseCase(
    private val screensRepository: PostScreensRepository,
    private val currentAdvertRepository: PostCurrentAdvertRepository,
) {
    /**
     * If restoring the screens throws, the current advert is not restored.
     */
    fun execute() {
        screensRepository.restoreLocalDraft()
        currentAdvertRepository.restoreLocalDraft()
    }
}
