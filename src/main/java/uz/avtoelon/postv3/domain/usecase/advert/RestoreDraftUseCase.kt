package uz.avtoelon.postv3.domain.usecase.advert

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.domain.repository.PostScreensRepository

class RestoreDraftUseCase(
    private val screensRepository: PostScreensRepository,
    private val currentAdvertRepository: PostCurrentAdvertRepository,
) {
    /**
     * If restoring the screens throws, the current advert is not restored. The first error is
     * returned.
     */
    fun execute(): Response<Unit, Exception> {
        val screensResponse = screensRepository.restoreLocalDraft()
        val advertResponse = currentAdvertRepository.restoreLocalDraft()
        return if (screensResponse is Response.Error) screensResponse else advertResponse
    }
}
