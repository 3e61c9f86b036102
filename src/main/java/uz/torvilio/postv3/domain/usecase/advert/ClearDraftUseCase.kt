/*
 * Wipes the whole draft: the last screen name, every screen's parameters, everything held through
 * clearAll, and attached photos. Unlike ClearAutoCarCategoryParamsUseCase it keeps nothing, and
 * every returned Response is ignored, so a clear that fails is not reported.
 */
package uz.torvilio.postv3.domain.usecase.advert

import uz.torvilio.postv3.domain.repository.PostCurrentAdvertRepository
import uz.torvilio.postv3.domain.repository.PostParameterRepository
import uz.torvilio.postv3.domain.repository.PostScreensRepository
import uz.torvilio.postv3.photo.domain.PostAttachPhotoRepository

class ClearDraftUseCase(
    private val screensRepository: PostScreensRepository,
    private val postParameterRepository: PostParameterRepository,
    private val currentAdvertRepository: PostCurrentAdvertRepository,
    private val postPhotoRepository: PostAttachPhotoRepository,
) {

    fun execute() {
        screensRepository.clearLastScreen()
        postParameterRepository.clearScreenParameters()
        currentAdvertRepository.clearAll()
        postPhotoRepository.clear()
    }
}
