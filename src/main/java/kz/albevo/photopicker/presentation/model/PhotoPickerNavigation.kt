/*
 * Navigation events the photo picker can emit: finish with chosen photos or a camera photo path,
 * ask for camera permission under a request code, start capture with a temp-file response, or view
 * a photo by URL.
 */
package kz.albevo.photopicker.presentation.model

import kz.albevo.photopickerv2.domain.model.Photo
import kz.albevo.photopickerv2.domain.model.TempPhotoFile
import kz.albevo.sdk.util.model.Response

sealed class PhotoPickerNavigation {
    data class FinishAfterSelection(val photos: List<Photo>) : PhotoPickerNavigation()
    data class FinishAfterCamera(val photoPath: String) : PhotoPickerNavigation()
    data class RequestTakePhotoPermission(val requestCode: Int) : PhotoPickerNavigation()
    data class TakePhoto(val photoFileResponse: Response<TempPhotoFile, Exception>) : PhotoPickerNavigation()
    data class ViewPhoto(val url: String) : PhotoPickerNavigation()
}
