/*
 * Uploads one photo and returns an Advertisement wrapped in a network Response.
 */
package uz.avtoelon.post.domain

import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.Advertisement
import uz.avtoelon.model.PhotoForUpload

interface PostPhotoRepository {
    fun sendPhoto(photoForUpload: PhotoForUpload): Response<Advertisement>
}
