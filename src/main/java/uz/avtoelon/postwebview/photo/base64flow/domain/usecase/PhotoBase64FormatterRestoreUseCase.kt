/*
 * Replays a photo request taken from the local restore data source through
 * PhotoBase64FormatterUseCase, which stores it again and reports the result to the given
 * presenter.
 */
package uz.avtoelon.postwebview.photo.base64flow.domain.usecase

import uz.avtoelon.postwebview.photo.base64flow.data.LocalPhotoBase64DataRestoreDataSource
import uz.avtoelon.postwebview.photo.base64flow.domain.presenter.PhotoBase64FormatterPresenter

class PhotoBase64FormatterRestoreUseCase(
    private val photoBase64FormatterUseCase: PhotoBase64FormatterUseCase,
    private val localPhotoBase64DataRestoreDataSource: LocalPhotoBase64DataRestoreDataSource
) {

    fun execute(presenter: PhotoBase64FormatterPresenter) {
        // When this returns null, the call ends here and the presenter gets no callback.
        localPhotoBase64DataRestoreDataSource.restorePhotoBase64Data()
            ?.let { photoData ->
                photoBase64FormatterUseCase.execute(photoData, presenter)
            }
    }
}
