/*
 * Wipes the posting draft in two variants. Each variant sends a clear-draft analytics event with
 * the caller's source before clearing anything.
 */
package uz.avtoelon.postv3.domain.usecase.advert

import uz.avtoelon.postv3.analytics.PostAdvertAnalyticsFacade
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.domain.repository.PostParameterRepository
import uz.avtoelon.postv3.domain.repository.PostScreensRepository
import uz.avtoelon.postv3.photo.domain.PostAttachPhotoRepository

class ClearDraftUseCase(
    private val screensRepository: PostScreensRepository,
    private val postParameterRepository: PostParameterRepository,
    private val currentAdvertRepository: PostCurrentAdvertRepository,
    private val postPhotoRepository: PostAttachPhotoRepository,
    private val postAdvertAnalyticsFacade: PostAdvertAnalyticsFacade,
) {

    /**
     * Full reset: it also forgets the last screen, and it clears all screen parameters, the whole
     * current advert and the photos.
     */
    fun execute(source: String) {
        postAdvertAnalyticsFacade.sendClearDraftEvent(source)
        screensRepository.clearLastScreen()
        postParameterRepository.clearScreenParameters()
        currentAdvertRepository.clearAll()
        postPhotoRepository.clear()
    }

    /**
     * Unlike execute, this leaves the last screen in place and clears the current advert only
     * through clearInSecondStage.
     */
    fun executeInFirstStage(source: String) {
        postAdvertAnalyticsFacade.sendClearDraftEvent(source)
        postParameterRepository.clearScreenParameters()
        currentAdvertRepository.clearInSecondStage()
        postPhotoRepository.clear()
    }
}
