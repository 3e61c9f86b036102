/*
 * Keeps a list of photos behind synchronized methods, with entries matched by photoPath. Removal
 * and undo flag an entry through wasRemoved instead of dropping it. The replace method copies id
 * and upload state onto entries that match.
 */
package uz.avtoelon.postv3.photo.data

import kz.albevo.sdk.util.extension.collections.replaceFirst
import uz.avtoelon.postv3.photo.domain.model.PhotoData

class PostPhotoListDataSource {

    private val photoList: MutableList<PhotoData> = mutableListOf()

    @Synchronized
    fun clear() {
        photoList.clear()
    }

    @Synchronized
    fun getPhotos(): List<PhotoData> = photoList.toList()

    @Synchronized
    fun addPhotos(photoList: List<PhotoData>) {
        this.photoList.addAll(photoList)
    }

    @Synchronized
    fun removePhoto(photoData: PhotoData) {
        // The id and upload flag are read from the stored entry with the same path, not from the
        // argument, so marking a photo removed keeps what the list already knew about it.
        val deletedItemId = photoList.find { it.photoPath == photoData.photoPath }?.id
        val isUploaded = photoList.find { it.photoPath == photoData.photoPath }?.isUploaded ?: false
        photoList.replaceFirst(
            photoData.copy(
                id = deletedItemId,
                wasRemoved = true,
                isUploaded = isUploaded
            )
        ) {
            it.photoPath == photoData.photoPath
        }
    }

    @Synchronized
    fun undoRemovePhoto(photoData: PhotoData) {
        photoList.replaceFirst(photoData.copy(wasRemoved = false)) {
            it.photoPath == photoData.photoPath
        }
    }

    @Synchronized
    fun replace(photos: List<PhotoData>) {
        photos.forEach { photoData ->
            photoList.find { it.photoPath == photoData.photoPath }?.apply {
                id = photoData.id
                isUploaded = photoData.isUploaded
            }
        }
    }
}
