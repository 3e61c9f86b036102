/*
 * Clears the current draft but keeps the region. Screen parameters are cleared on every screen
 * except CityOrRegion, saved values on every name except region and region.list, and all attached
 * photos are dropped.
 */
package uz.torvilio.postv3.domain.usecase.advert

import uz.torvilio.postv3.domain.repository.PostCurrentAdvertRepository
import uz.torvilio.postv3.domain.repository.PostParameterRepository
import uz.torvilio.postv3.hardcoded.PostScreen
import uz.torvilio.postv3.photo.domain.PostAttachPhotoRepository

class ClearAutoCarCategoryParamsUseCase(
    private val postParameterRepository: PostParameterRepository,
    private val currentAdvertRepository: PostCurrentAdvertRepository,
    private val postPhotoRepository: PostAttachPhotoRepository,
) {

    fun execute() {
        postParameterRepository.clearScreenParametersExcept(setOf(PostScreen.CityOrRegion))
        currentAdvertRepository.clearLocalSourceAllExcept(setOf("region", "region.list"))
        postPhotoRepository.clear()
    }
}
