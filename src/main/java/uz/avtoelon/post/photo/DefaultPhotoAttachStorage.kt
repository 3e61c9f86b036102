/*
 * Holds the last saved photo list in a field; saving replaces it, clearing resets it to null, and
 * getPhotos returns null until something is saved.
 */
package uz.avtoelon.post.photo

import kz.albevo.sdk.api.models.files.Photo

/**
 * Default implementation of [PhotoAttachStorage].
 */
class DefaultPhotoAttachStorage : PhotoAttachStorage {

    private var savedPhotoList: List<Photo>? = null

    override fun getPhotos(): List<Photo>? = savedPhotoList

    override fun clearStorage() {
        savedPhotoList = null
    }

    override fun savePhotos(photoList: List<Photo>) {
        savedPhotoList = photoList
    }
}
