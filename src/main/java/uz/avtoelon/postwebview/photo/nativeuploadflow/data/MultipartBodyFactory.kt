/*
 * Builds the multipart file part for a photo upload from a local file path or, when no file exists
 * at that path, from the same string parsed as a content URI.
 */
package uz.avtoelon.postwebview.photo.nativeuploadflow.data

import android.content.Context
import android.net.Uri
import kz.albevo.message.data.api.InputStreamRequestBody
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

/**
 * Both branches use this type, so the part is labelled JPEG whatever the source actually holds.
 */
private val MEDIA_TYPE_JPEG: MediaType = "image/jpeg".toMediaType()

class MultipartBodyFactory(private val applicationContext: Context) {

    fun createImageMultipartBody(name: String, imagePath: String): MultipartBody.Part {
        val file = File(imagePath)
        val requestBody: RequestBody = if (file.exists()) {
            RequestBody.create(MEDIA_TYPE_JPEG, file)
        } else {
            // Not a local file path, so treat it as a content URI
            val uri = Uri.parse(imagePath)
            InputStreamRequestBody(MEDIA_TYPE_JPEG, applicationContext.contentResolver, uri)
        }
        // The untouched imagePath, whether a path or a URI, is sent as the part's filename.
        return MultipartBody.Part.createFormData(name, imagePath, requestBody)
    }
}
