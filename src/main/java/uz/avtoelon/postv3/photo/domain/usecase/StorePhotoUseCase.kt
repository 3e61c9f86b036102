/*
 * Turns a photo file into a resized, recompressed copy, writes it to a given path and returns that
 * path on success. Processing, storing, size lookup and size check run in that order, and each
 * step's error is returned at once so later steps never run. The stored file is removed when the
 * write fails or the size check rejects it. It stays in place when its size cannot be read.
 */
package uz.avtoelon.postv3.photo.domain.usecase

import java.io.ByteArrayOutputStream
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.model.exceptions.PhotoSizeException
import uz.avtoelon.postv3.photo.domain.FileSizeValidator
import uz.avtoelon.postv3.photo.domain.PhotoProcessor
import uz.avtoelon.postv3.photo.domain.PostAttachPhotoRepository

/**
 * Preferred dimensions and quality handed to the photo processor; how they are applied is decided
 * by that processor.
 */
private const val PREFER_IMAGE_WIDTH = 1200
private const val PREFER_IMAGE_HEIGHT = 900
private const val IMAGE_QUALITY = 80

class StorePhotoUseCase(
    private val photoRepository: PostAttachPhotoRepository,
    private val photoProcessor: PhotoProcessor,
    private val fileSizeValidator: FileSizeValidator,
) {

    fun execute(filePath: String, storePath: String): Response<String, Exception> {
        val processedPhoto = processPhoto(filePath)
        if (processedPhoto is Response.Error) {
            return processedPhoto as Response<String, Exception>
        }
        processedPhoto as Response.Success<ByteArrayOutputStream>

        val storeResponse = photoRepository.storePhoto(processedPhoto.result, storePath)
        if (storeResponse is Response.Error) {
            // Cleans up whatever was written at storePath before passing the write error on
            // unchanged.
            photoRepository.removeFile(storePath)
            return storeResponse
        }

        val fileSizeResponse = photoRepository.getFileSizeInMb(storePath)
        if (fileSizeResponse is Response.Error) {
            return Response.Error(fileSizeResponse.error)
        }
        fileSizeResponse as Response.Success<Float>

        // Stored file that is too large is deleted again
        if (!fileSizeValidator.isFileSizeValid(fileSizeResponse.result)) {
            photoRepository.removeFile(storePath)
            return Response.Error(PhotoSizeException(4))
        }
        return Response.Success(storePath)
    }

    private fun processPhoto(filePath: String): Response<ByteArrayOutputStream, Exception> {
        return photoProcessor.processPhoto(
            path = filePath,
            preferWidth = PREFER_IMAGE_WIDTH,
            preferHeight = PREFER_IMAGE_HEIGHT,
            imageQuality = IMAGE_QUALITY,
        )
    }
}
