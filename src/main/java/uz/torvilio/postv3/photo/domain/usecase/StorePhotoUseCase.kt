/*
 * Resizes and compresses an image file, writes the bytes to storePath, checks the written file's
 * size in megabytes, and returns storePath on success. A processing failure returns before
 * anything is written. A failed write or an oversized result deletes the file at storePath before
 * the error is returned, so callers only get the path back when a valid file is there.
 */
package uz.torvilio.postv3.photo.domain.usecase

import java.io.ByteArrayOutputStream
import kz.albevo.sdk.util.model.Response
import uz.torvilio.model.exceptions.PhotoSizeException
import uz.torvilio.postv3.photo.domain.FileSizeValidator
import uz.torvilio.postv3.photo.domain.PhotoProcessor
import uz.torvilio.postv3.photo.domain.PostAttachPhotoRepository

/**
 * The width, height and quality constants are passed unchanged to the PhotoProcessor; how they are
 * applied is up to the processor.
 */
private const val PREFER_IMAGE_WIDTH = 1200

private const val PREFER_IMAGE_HEIGHT = 900

private const val IMAGE_QUALITY = 80

class StorePhotoUseCase(
    private val photoRepository: PostAttachPhotoRepository,
    private val photoProcessor: PhotoProcessor,
    private val fileSizeValidator: FileSizeValidator
) {

    fun execute(filePath: String, storePath: String): Response<String, Exception> {
        return when (val processResponse = processPhoto(filePath)) {
            is Response.Error -> processResponse
            is Response.Success -> {
                val storePhotoResponse = photoRepository.storePhoto(processResponse.result, storePath)

                // Clears whatever the failed write may have left at storePath.
                if (storePhotoResponse is Response.Error) {
                    photoRepository.removeFile(storePath)
                    return storePhotoResponse
                }

                // A failure to read the size is rewrapped as a new Error carrying the same
                // exception.
                return when (val fileSizeResponse = photoRepository.getFileSizeInMb(storePath)) {
                    is Response.Error -> Response.Error(fileSizeResponse.error)
                    is Response.Success -> {
                        // The size is converted to Float for the validator; for example, a result
                        // of 3 is checked as 3.0f.
                        if (!fileSizeValidator.isFileSizeValid(fileSizeResponse.result.toFloat())) {
                            photoRepository.removeFile(storePath)
                            return Response.Error(PhotoSizeException(4))
                        }

                        Response.Success(storePath)
                    }
                }
            }
        }
    }

    /**
     * Every photo is processed with the same fixed dimensions and quality.
     */
    private fun processPhoto(filePath: String): Response<ByteArrayOutputStream, Exception> {
        return photoProcessor.processPhoto(
            filePath,
            PREFER_IMAGE_WIDTH,
            PREFER_IMAGE_HEIGHT,
            IMAGE_QUALITY
        )
    }
}
