/*
 * Resets the advert being posted but keeps the chosen category. It clears the parameters of every
 * screen except the category screen, then the current advert data and the attached photos. It then
 * sends a clear-draft analytics event carrying the caller's source.
 */
package uz.avtoelon.postv3.domain.usecase.advert

import uz.avtoelon.postv3.analytics.PostAdvertAnalyticsFacade
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.domain.repository.PostParameterRepository
import uz.avtoelon.postv3.hardcoded.PostScreen
import uz.avtoelon.postv3.photo.domain.PostAttachPhotoRepository

class ClearAutoCarCategoryParamsUseCase(
    private val postParameterRepository: PostParameterRepository,
    private val currentAdvertRepository: PostCurrentAdvertRepository,
    private val postPhotoRepository: PostAttachPhotoRepository,
    private val postAdvertAnalyticsFacade: PostAdvertAnalyticsFacade,
) {

    fun execute(source: String) {
        postParameterRepository.clearScreenParametersExcept(setOf(PostScreen.Category))
        currentAdvertRepository.clearAll()
        postPhotoRepository.clear()
        postAdvertAnalyticsFacade.sendClearDraftEvent(source)
    }
}
