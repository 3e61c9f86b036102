/*
 * Sealed set of navigation commands for the photo picker, so a `when` over it can cover every
 * case. Parameterless objects stand for moves that need no data, while the data classes carry
 * their payload: a URL, the chosen photos, a temp-file response or an album.
 */
package kz.albevo.photopickerv2.presentation.model

import kz.albevo.photopickerv2.domain.model.Photo
import kz.albevo.photopickerv2.domain.model.TempPhotoFile
import kz.albevo.photopickerv2.presentation.album.adapter.model.AlbumItemData
import kz.albevo.sdk.util.model.Response

sealed class PhotoPickerNavigation {

    data object OpenWith: PhotoPickerNavigation()
    data object BackFromList: PhotoPickerNavigation()
    data object BackFromTabs: PhotoPickerNavigation()
    data class ViewPhoto(
        val url: String
    ): PhotoPickerNavigation()

    data class FinishAfterSelection(
        val photos: List<Photo>
    ): PhotoPickerNavigation()

    /**
     * Holds a Response rather than a bare file, so the receiver may get an Exception instead of a
     * TempPhotoFile.
     */
    data class TakePhoto(
        val photoFileResponse: Response<TempPhotoFile, Exception>
    ): PhotoPickerNavigation()

    data class OpenAlbum(
        val album: AlbumItemData
    ): PhotoPickerNavigation()

    data object Reset : PhotoPickerNavigation()
}
