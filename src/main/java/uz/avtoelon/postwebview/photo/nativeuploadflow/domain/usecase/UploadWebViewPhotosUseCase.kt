/*
 * Uploads the advert's pending local photos for the WebView posting flow and reports the outcome
 * to an UploadWebViewPhotosPresenter. It reads the photo list from PostAttachPhotoRepository and
 * the four advert identifiers stored earlier in PostCurrentAdvertRepository. It then uploads each
 * photo through PhotoUploadRepository and records results in
 * UploadedPhotosResponseScriptDataSource. The photo list is cleared after a finish or a read
 * error, but not when the list is empty or an identifier is missing.
 */
package uz.avtoelon.postwebview.photo.nativeuploadflow.domain.usecase

import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.getOrNull
import uz.avtoelon.R
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.photo.domain.PhotoUploadRepository
import uz.avtoelon.postv3.photo.domain.PostAttachPhotoRepository
import uz.avtoelon.postv3.photo.domain.model.PhotoData
import uz.avtoelon.postwebview.photo.nativeuploadflow.data.datasource.UploadedPhotosResponseScriptDataSource
import uz.avtoelon.postwebview.photo.nativeuploadflow.data.model.UploadedPhotoNativeErrorScriptData
import uz.avtoelon.postwebview.photo.nativeuploadflow.domain.model.UploadPhotoNativeErrorKey
import uz.avtoelon.postwebview.photo.nativeuploadflow.domain.presenter.UploadWebViewPhotosPresenter

/**
 * Compared against all non-removed photos, including ones already uploaded; 100 photos pass, while
 * 101 trigger the count-limit error.
 */
private const val PHOTOS_UPLOAD_COUNT_LIMIT = 100

class UploadWebViewPhotosUseCase(
    private val resourceManager: ResourceManager,
    private val photoUploadRepository: PhotoUploadRepository,
    private val photoRepository: PostAttachPhotoRepository,
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val uploadedPhotosResponseScriptDataSource: UploadedPhotosResponseScriptDataSource
) {

    fun execute(presenter: UploadWebViewPhotosPresenter) {
        when (val photos = photoRepository.getPhotos()) {
            is Response.Success -> {
                // Photos marked removed never count toward the limit and are never uploaded.
                val allPhotos = photos.result.filter { !it.wasRemoved }
                if (allPhotos.isEmpty()) {
                    presenter.onLocalPhotosUploadedError(
                        Exception(resourceManager.getString(R.string.unknown_error))
                    )
                } else {
                    // Over the limit, nothing is uploaded; the error goes to the script data
                    // source as a key with a null second field, and the flow still finishes
                    // normally.
                    if (allPhotos.size > PHOTOS_UPLOAD_COUNT_LIMIT) {
                        uploadedPhotosResponseScriptDataSource.addUploadedPhotoNativeErrorData(
                            UploadedPhotoNativeErrorScriptData(
                                UploadPhotoNativeErrorKey.PhotoCountLimitError.value,
                                null
                            )
                        )
                        presenter.onPhotosUploadFinished()
                        photoRepository.clear()
                    } else {
                        val storageId = getStorageId()
                        val advertId = getAdvertId()
                        val advertUuid = getAdvertUuid()
                        val categoryId = getCategoryId()
                        // Each identifier comes from getOrNull, so a failed or absent stored value
                        // lands in the error branch below.
                        if (storageId != null && advertId != null && advertUuid != null && categoryId != null) {
                            // Photos already uploaded are skipped; if none remain, uploadPhotos
                            // makes no requests but still marks the upload finished.
                            val notUploadedPhotos = allPhotos.filter { !it.isUploaded }
                            uploadPhotos(
                                notUploadedPhotos = notUploadedPhotos,
                                storageId = storageId,
                                advertId = advertId,
                                advertUuid = advertUuid,
                                catId = categoryId,
                                presenter = presenter
                            )
                        } else {
                            presenter.onLocalPhotosUploadedError(
                                Exception(resourceManager.getString(R.string.unknown_error))
                            )
                        }
                    }
                }
            }
            is Response.Error -> {
                presenter.onLocalPhotosUploadedError(exception = photos.error)
                photoRepository.clear()
            }
        }
    }

    private fun uploadPhotos(
        notUploadedPhotos: List<PhotoData>,
        storageId: String,
        advertId: Long,
        advertUuid: String,
        catId: Long,
        presenter: UploadWebViewPhotosPresenter
    ) {
        // Photos are sent one at a time in list order with the same four identifiers; the upload
        // call's result is not checked here.
        for (photoData in notUploadedPhotos) {
            photoUploadRepository.uploadPhotoForWebView(
                storageId = storageId,
                catId = catId,
                photo = photoData,
                advertUuid = advertUuid,
                advertId = advertId
            )
        }
        // The finished flag is set before the presenter is told, so its callback already sees it
        // set; the photo list is cleared last.
        uploadedPhotosResponseScriptDataSource.setPhotosUploadedFinished(true)
        presenter.onPhotosUploadFinished()
        photoRepository.clear()
    }

    private fun getAdvertId() = postCurrentAdvertRepository.getAdvertId().getOrNull()

    private fun getStorageId() = postCurrentAdvertRepository.getStorageId().getOrNull()

    private fun getAdvertUuid() = postCurrentAdvertRepository.getAdvertUuid().getOrNull()

    private fun getCategoryId() = postCurrentAdvertRepository.getCategoryId().getOrNull()
}
