/*
 * Contract for encoding the image at a path into bytes, given preferred width, height and quality.
 */
package uz.torvilio.postv3.photo.domain

import java.io.ByteArrayOutputStream
import kz.albevo.sdk.util.model.Response

internal interface PhotoProcessor {

    fun processPhoto(
        path: String,
        preferWidth: Int,
        preferHeight: Int,
        imageQuality: Int,
    ): Response<ByteArrayOutputStream, Exception>
}
