/*
 * Loads photos from the repository and moves the presenter through its states. onLoadProgress is
 * always called first, then exactly one of onLoadError or onLoadSuccess, chosen by the Response
 * type.
 */
package kz.albevo.photopickerv2.domain.usecase

import kz.albevo.photopickerv2.domain.model.Photo
import kz.albevo.photopickerv2.domain.repository.PhotoRepository
import kz.albevo.sdk.util.model.Response

class LoadPhotosUseCase(
    private val photoRepository: PhotoRepository
) {
    fun execute(presenter: LoadPhotosPresenter) {
        presenter.onLoadProgress()

        // The repository call returns its result directly, so the callbacks run on the caller's
        // thread.
        when (val response = photoRepository.getPhotos()) {
            is Response.Error -> {
                val error = response.error
                presenter.onLoadError()
            }
            is Response.Success -> {
                presenter.onLoadSuccess(response.result)
            }
        }
    }
}
