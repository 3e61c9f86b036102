/*
 * Keeps one photo list in memory, replacing it on each save and setting it to null on clear.
 */
package uz.torvilio.post.photo

import kz.albevo.sdk.api.models.files.Photo

class DefaultPhotoAttachStorage : PhotoAttachStorage {

    /**
     * Null until the first save and again after each clear.
     */
    private var savedPhotoList: List<Photo>? = null

    override fun getPhotos(): List<Photo>? = savedPhotoList

    override fun savePhotos(photoList: List<Photo>) {
        savedPhotoList = photoList
    }

    override fun clearStorage() {
        savedPhotoList = null
    }
}
