/*
 * Holds at most one PhotoBase64Data in memory for later restoring. Storing replaces the previous
 * value, and after clear, or before any store, restore returns null.
 */
package uz.avtoelon.postwebview.photo.base64flow.data

import uz.avtoelon.postwebview.photo.base64flow.domain.model.PhotoBase64Data

class LocalPhotoBase64DataRestoreDataSource {

    private var photoBase64Data: PhotoBase64Data? = null

    fun clear() {
        photoBase64Data = null
    }

    fun storePhotoBase64Data(data: PhotoBase64Data) {
        photoBase64Data = data
    }

    fun restorePhotoBase64Data(): PhotoBase64Data? = photoBase64Data
}
