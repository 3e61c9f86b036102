/*
 * Turns gallery URIs or a camera file path into a JSON script argument for a webview callback,
 * wrapped with a SUCCESS or FAILED status. Each photo goes through PhotoBitmapProcessor to a
 * Bitmap, then through PhotoBase64Formatter to a Base64 string, using the quality, size and
 * dimension settings parsed from the callback JSON. Per-photo failures collect in two instance
 * lists. Those lists must be serialized into the result before they are cleared at the end of each
 * public call.
 */
package uz.avtoelon.postwebview.photo.base64flow.data.repository

import android.graphics.Bitmap
import android.net.Uri

import com.fasterxml.jackson.databind.ObjectMapper

import java.io.File

import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.objectmapper.readValueSafely
import kz.albevo.sdk.util.objectmapper.writeValueAsStringSafely

import uz.avtoelon.model.exceptions.PhotoSizeException
import uz.avtoelon.postv3.photo.presentation.factory.PhotoSizeExceptionMessageFactory
import uz.avtoelon.postwebview.photo.base64flow.data.PhotoBase64Formatter
import uz.avtoelon.postwebview.photo.base64flow.data.PhotoBitmapProcessor
import uz.avtoelon.postwebview.photo.base64flow.data.model.Base64FormatterScriptImage
import uz.avtoelon.postwebview.photo.base64flow.data.model.PhotoBase64FailedErrorsScriptArgument
import uz.avtoelon.postwebview.photo.base64flow.data.model.PhotoBase64FormatterScriptArgument
import uz.avtoelon.postwebview.photo.base64flow.data.model.PhotoBase64ValidationErrorData
import uz.avtoelon.postwebview.photo.base64flow.data.model.ProvidePhotoBase64JsonScriptParamsData
import uz.avtoelon.postwebview.photo.base64flow.domain.model.PhotoBase64FormatterScriptData
import uz.avtoelon.postwebview.photo.base64flow.domain.repository.PhotoBase64FormatterRepository

class DefaultPhotoBase64FormatterRepository(
    private val objectMapper: ObjectMapper,
    private val photoBase64Formatter: PhotoBase64Formatter,
    private val photoBitmapProcessor: PhotoBitmapProcessor,
    private val photoSizeExceptionMessageFactory: PhotoSizeExceptionMessageFactory
) : PhotoBase64FormatterRepository {

    /**
     * Both lists hold state for one public call only. They fill as photos fail and are cleared
     * when the result script is built, so a call must finish before the next one starts.
     */
    private val validationErrors = mutableListOf<PhotoBase64ValidationErrorData>()
    private val exceptionMessages = mutableListOf<String>()

    override fun getBase64ScriptDataFromGallery(
        uriList: List<String>,
        scriptJsonParams: String
    ): Response<PhotoBase64FormatterScriptData, Exception> {
        // Unparseable parameters end the call at once with a FAILED script carrying a fixed parse
        // message, before any photo is read.
        val jsonParamsData = getJsonScriptParamsData(
            scriptJsonParams
        ) ?: return Response.Success(getNullJsonParamsReturnScript())

        val initialPhotosCount = uriList.size
        var errorCount = 0
        // A failure doesn't stop the loop: each failing URI is counted, its error is recorded, and
        // it is dropped from the image list.
        val base64Photos = uriList.mapNotNull { uri ->
            try {
                val path = getFilePathFromUri(uri)
                getBase64FormatFromPhotoPath(path, jsonParamsData)
            } catch (exception: Exception) {
                ++errorCount
                handleValidationExceptionErrors(exception)
                Logger.e(TAG, exception.message, exception)
                return@mapNotNull null
            }
        }
        // The pair refers to the live lists, not copies, so it must be serialized before
        // clearLocalValidationExceptionErrors runs.
        val errorsPair = validationErrors to exceptionMessages
        // For example, three URIs with one size failure give totalCount 3, errorCount 1, one
        // validation error and two images under SUCCESS. An empty list gives 0 == 0, and so a
        // FAILED script with no errors.
        return if (isAllPhotosConvertFailed(initialPhotosCount, errorCount)) {
            Response.Success(getFailedErrorsScriptData(errorsPair))
        } else {
            getPhotoBase64FormatterScriptData(
                base64Photos = base64Photos,
                initialPhotosCount = initialPhotosCount,
                errorCount = errorCount,
                errorsPair = errorsPair
            )
        }
    }

    override fun getBase64ScriptDataFromCamera(
        path: String,
        scriptJsonParams: String
    ): Response<PhotoBase64FormatterScriptData, Exception> {
        val jsonParamsData = getJsonScriptParamsData(
            scriptJsonParams
        ) ?: return Response.Success(getNullJsonParamsReturnScript())

        // A single photo either yields its Base64 string, or the call returns a FAILED script
        // holding that one error.
        val base64Photo = try {
            getBase64FormatFromPhotoPath(path, jsonParamsData)
        } catch (exception: Exception) {
            Logger.e(TAG, exception.message, exception)
            handleValidationExceptionErrors(exception)
            return Response.Success(
                getFailedErrorsScriptData(Pair(validationErrors, exceptionMessages))
            )
        }

        // The defaults give totalCount 1 and errorCount 0, with empty error lists.
        return getPhotoBase64FormatterScriptData(listOf(base64Photo))
    }

    /**
     * Maps a size failure to a key and a message from the factory; these entries go to
     * validationErrors rather than exceptionMessages.
     */
    private fun getValidationErrorData(
        exception: PhotoSizeException
    ) = PhotoBase64ValidationErrorData(
        key = photoSizeExceptionMessageFactory.getPhotoSizeExceptionErrorKey(exception),
        body = photoSizeExceptionMessageFactory.getPhotoSizeExceptionMessage(exception)
    )

    /**
     * Yields null when the JSON can't be read as params, and both callers turn that into the
     * parse-failure script.
     */
    private fun getJsonScriptParamsData(json: String) =
        objectMapper.readValueSafely(json, ProvidePhotoBase64JsonScriptParamsData::class.java)

    private fun getNullJsonParamsReturnScript() = getFailedScriptData(
        getFailedErrorsScriptArgument(exceptionMessages = listOf("Can't parse webview callback json script"))
    )

    private fun getFilePathFromUri(uri: String): String {
        val pathNotNull = Uri.parse(uri).path
            ?: throw NullPointerException("Uri path of image is null")
        return File(pathNotNull).absolutePath
    }

    private fun getBase64FormatFromPhotoPath(
        path: String,
        jsonParams: ProvidePhotoBase64JsonScriptParamsData
    ): String {
        val response = photoBitmapProcessor.processPhoto(
            path = path,
            shouldValidateDimension = jsonParams.shouldValidateDimension
        )
        // Processor errors are rethrown so that each caller handles them in its single catch. Any
        // other response is cast to Success.
        if (response is Response.Error) {
            throw response.error
        }
        val photoBitmap = (response as Response.Success<Bitmap>).result

        // A null result from the formatter becomes a plain Exception, so it ends up in
        // exceptionMessages.
        return photoBase64Formatter.getBase64FromBitmap(
            bitmap = photoBitmap,
            quality = jsonParams.quality,
            maxImageSize = jsonParams.maxImageSize
        ) ?: throw Exception("Bitmap convert to Base64 failed")
    }

    private fun handleValidationExceptionErrors(exception: Exception) {
        if (exception is PhotoSizeException) {
            val photoValidationErrorData = getValidationErrorData(exception)
            validationErrors.add(photoValidationErrorData)
        } else {
            // A null message is stored as an empty string.
            exceptionMessages.add(exception.message.orEmpty())
        }
    }

    private fun clearLocalValidationExceptionErrors() {
        validationErrors.clear()
        exceptionMessages.clear()
    }

    private fun getSuccessScriptData(scriptArgument: String) =
        PhotoBase64FormatterScriptData(status = SUCCESS_STATUS, scriptArgument = scriptArgument)

    private fun getFailedScriptData(scriptArgument: String?) =
        PhotoBase64FormatterScriptData(status = FAILED_STATUS, scriptArgument = scriptArgument)

    /**
     * Serializes before clearing, because the pair refers to the same lists that the clear
     * empties.
     */
    private fun getFailedErrorsScriptData(errorsPair: Pair<List<PhotoBase64ValidationErrorData>, List<String>>): PhotoBase64FormatterScriptData {
        val scriptArgument = getFailedErrorsScriptArgument(errorsPair.first, errorsPair.second)
        clearLocalValidationExceptionErrors()
        return getFailedScriptData(scriptArgument)
    }

    private fun getFailedErrorsScriptArgument(
        validationErrors: List<PhotoBase64ValidationErrorData> = listOf(),
        exceptionMessages: List<String> = listOf()
    ) = objectMapper.writeValueAsStringSafely(
        PhotoBase64FailedErrorsScriptArgument(validationErrors, exceptionMessages)
    )

    /**
     * Builds the success payload with every image typed as jpeg. The JSON is written as an
     * argument, so it exists before the overload below clears the error lists.
     */
    private fun getPhotoBase64FormatterScriptData(
        base64Photos: List<String>,
        initialPhotosCount: Int = SINGLE_PHOTO_SIZE,
        errorCount: Int = DEFAULT_ERROR_COUNT,
        errorsPair: Pair<List<PhotoBase64ValidationErrorData>, List<String>>? = null
    ): Response<PhotoBase64FormatterScriptData, Exception> = Response.Success(
        getPhotoBase64FormatterScriptData(
            objectMapper.writeValueAsStringSafely(
                PhotoBase64FormatterScriptArgument(
                    totalCount = initialPhotosCount,
                    errorCount = errorCount,
                    validationErrors = errorsPair?.first ?: listOf(),
                    exceptions = errorsPair?.second ?: listOf(),
                    images = base64Photos.mapNotNull { photo ->
                        Base64FormatterScriptImage(
                            type = JPEG_TYPE,
                            base64 = photo
                        )
                    }
                )
            )
        )
    )

    /**
     * If serialization returns null, the result becomes a FAILED script with a fixed message
     * instead of SUCCESS.
     */
    private fun getPhotoBase64FormatterScriptData(scriptArgument: String?): PhotoBase64FormatterScriptData {
        clearLocalValidationExceptionErrors()
        return scriptArgument?.let { getSuccessScriptData(it) }
            ?: getFailedScriptData(
                getFailedErrorsScriptArgument(
                    exceptionMessages = listOf("Unable to serialize json PhotoBase64FormatterScriptArgument")
                )
            )
    }

    /**
     * Also true when both counts are zero, as with an empty URI list.
     */
    private fun isAllPhotosConvertFailed(initialPhotosCount: Int, errorCount: Int) =
        initialPhotosCount == errorCount

}
