/*
 * Keeps an ordered in-memory photo list; every method is @Synchronized on the instance, and
 * getPhotos returns a copy. Removal is soft: the entry matched by photoPath is replaced by a copy
 * flagged wasRemoved, and undo flips the flag back.
 */
package uz.torvilio.postv3.photo.data

import kz.albevo.sdk.util.extension.collections.replaceFirst
import uz.torvilio.postv3.photo.domain.model.PhotoData

class PostPhotoListDataSource {

    private val photoList = mutableListOf<PhotoData>()

    @Synchronized
    fun clear() {
        photoList.clear()
    }

    @Synchronized
    fun getPhotos(): List<PhotoData> {
        return photoList.toList()
    }

    @Synchronized
    fun addPhotos(photoList: List<PhotoData>) {
        this.photoList.addAll(photoList)
    }

    @Synchronized
    fun removePhoto(photoData: PhotoData) {
        this.photoList.replaceFirst(
            item = photoData.copy(wasRemoved = true),
            predicate = { it.photoPath == photoData.photoPath },
        )
    }

    @Synchronized
    fun undoRemovePhoto(photoData: PhotoData) {
        this.photoList.replaceFirst(
            item = photoData.copy(wasRemoved = false),
            predicate = { it.photoPath == photoData.photoPath },
        )
    }

    @Synchronized
    fun replace(photos: List<PhotoData>) {
        // Order is kept; a photo whose path is not already in the list is not added, and if
        // several given photos share a path the first one wins.
        val newList = photoList.map { photoData ->
            photos.firstOrNull { it.photoPath == photoData.photoPath } ?: photoData
        }
        photoList.clear()
        photoList.addAll(newList)
    }
}
