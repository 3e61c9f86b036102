/*
 * Receives load updates from LoadPhotosUseCase: progress first, then either error or success.
 */
package kz.albevo.photopickerv2.domain.usecase

import kz.albevo.photopickerv2.domain.model.Photo

interface LoadPhotosPresenter {

    fun onLoadProgress()

    fun onLoadError()

    fun onLoadSuccess(photos: List<Photo>)
}
