/*
 * Runs one photo request: stores it in the local restore data source, calls the repository method
 * that matches its camera or gallery type, then reports the outcome to the presenter.
 */
package uz.avtoelon.postwebview.photo.base64flow.domain.usecase

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.postwebview.photo.base64flow.data.LocalPhotoBase64DataRestoreDataSource
import uz.avtoelon.postwebview.photo.base64flow.domain.model.PhotoBase64Data
import uz.avtoelon.postwebview.photo.base64flow.domain.presenter.PhotoBase64FormatterPresenter
import uz.avtoelon.postwebview.photo.base64flow.domain.repository.PhotoBase64FormatterRepository

class PhotoBase64FormatterUseCase(
    private val photoBase64FormatterRepository: PhotoBase64FormatterRepository,
    private val localPhotoBase64DataRestoreDataSource: LocalPhotoBase64DataRestoreDataSource
) {

    fun execute(
        photoBase64Data: PhotoBase64Data,
        presenter: PhotoBase64FormatterPresenter
    ) {
        // The request is stored before any repository work, so it is saved even when the
        // conversion then returns an error.
        localPhotoBase64DataRestoreDataSource.storePhotoBase64Data(data = photoBase64Data)

        // This when is used as a value over the sealed PhotoBase64Data, so a new subtype will not
        // compile until a branch is added here.
        val response = when (photoBase64Data) {
            is PhotoBase64Data.CameraPhotoBase64Data -> {
                photoBase64FormatterRepository.getBase64ScriptDataFromCamera(
                    path = photoBase64Data.path,
                    scriptJsonParams = photoBase64Data.scriptJsonParams
                )
            }
            is PhotoBase64Data.GalleryPhotoBase64Data -> {
                photoBase64FormatterRepository.getBase64ScriptDataFromGallery(
                    uriList = photoBase64Data.uriList,
                    scriptJsonParams = photoBase64Data.scriptJsonParams
                )
            }
        }

        // A success passes its PhotoBase64FormatterScriptData on, but an error drops its Exception
        // and only signals failure.
        when (response) {
            is Response.Success -> {
                presenter.onPhotosBase64FormatFinished(scriptData = response.result)
            }
            is Response.Error -> {
                presenter.onPhotosBase64FormatError()
            }
        }
    }
}
