package uz.avtoelon.post.photo

import kz.albevo.sdk.api.models.files.Photo

/**
 * Provides methods to save state of [Photo] list between screen re-creations.
 */
interface PhotoAttachStorage {
    /**
     * Returns a list of photo that was previously saved.
     */
    fun getPhotos(): List<Photo>?

    /**
     * Clears photo storage.
     */
    fun clearStorage()

    /**
     * Saves list of photos to photo storage.
     */
    fun savePhotos(photoList: List<Photo>)
}
