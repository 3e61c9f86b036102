/*
 * Narrows a photo list state to one album. States other than PhotoList pass through unchanged. The
 * recent album name keeps every photo, and any other name keeps only photos whose album equals it.
 */
package kz.albevo.photopickerv2.presentation.album

import kz.albevo.photopickerv2.R
import kz.albevo.photopickerv2.presentation.model.PhotoPickerListState
import kz.albevo.photopickerv2.presentation.model.PhotoPickerListState.PhotoList
import kz.albevo.sdk.util.domain.global.application.ResourceManager

class AlbumPhotoPickerListStateMapper(resourceManager: ResourceManager) {

    private val recentAlbumName: String = resourceManager.getString(R.string.fragment_photo_picker_recent)

    fun map(value: PhotoPickerListState, albumName: String?): PhotoPickerListState {
        if (value !is PhotoList) {
            return value
        }

        return mapPhotoList(albumName, value)
    }

    private fun mapPhotoList(albumName: String?, value: PhotoList): PhotoList {
        // The recent album is matched by its displayed name, the same string AlbumItemDataMapper
        // uses for it.
        if (albumName == recentAlbumName) {
            return value
        }

        // A null albumName keeps only photos whose album equals null.
        val photos = value.photos.filter { item -> item.album == albumName }

        // copy keeps every other field of the state and replaces only the photos.
        return value.copy(photos = photos)
    }

}
