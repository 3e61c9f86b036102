/*
 * Contract for keeping a list of attached photos, whose read may give null.
 */
package uz.torvilio.post.photo

import kz.albevo.sdk.api.models.files.Photo

interface PhotoAttachStorage {

    fun getPhotos(): List<Photo>?
    fun savePhotos(photoList: List<Photo>)
    fun clearStorage()
}
