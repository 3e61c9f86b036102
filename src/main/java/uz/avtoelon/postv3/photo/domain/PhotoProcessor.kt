/*
 * Contract for turning an image at a path into encoded bytes at a preferred size and quality.
 */
package uz.avtoelon.postv3.photo.domain

import java.io.ByteArrayOutputStream
import kz.albevo.sdk.util.model.Response

interface PhotoProcessor {
    fun processPhoto(
        path: String,
        preferWidth: Int,
        preferHeight: Int,
        imageQuality: Int
    ): Response<ByteArrayOutputStream, Exception>
}
