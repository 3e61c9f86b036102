/*
 * Uploads one photo and returns an Advertisement wrapped in a network Response.
 */
package uz.torvilio.post.domain

import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.Advertisement
import uz.torvilio.model.PhotoForUpload

interface PostPhotoRepository {
    fun sendPhoto(photoForUpload: PhotoForUpload): Response<Advertisement>
}
