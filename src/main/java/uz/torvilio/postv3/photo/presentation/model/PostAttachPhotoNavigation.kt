/*
 * Sealed set of navigation commands for the photo attach screen, so observers can handle each case
 * with an exhaustive when.
 */
package uz.torvilio.postv3.photo.presentation.model

import kz.albevo.sdk.util.model.Response
import uz.torvilio.postv3.photo.domain.model.TempPhotoFile

sealed class PostAttachPhotoNavigation {

    object AttachDialog : PostAttachPhotoNavigation()

    data class TakePhoto(val photoFileResponse: Response<TempPhotoFile, Exception>) : PostAttachPhotoNavigation()

    /**
     * The request code travels with the command so the permission result can be matched back to
     * this request.
     */
    data class RequestWriteExternalStoragePermission(val requestCode: Int) : PostAttachPhotoNavigation()

    object Gallery : PostAttachPhotoNavigation()

    data class ViewPhoto(val photoPath: String) : PostAttachPhotoNavigation()
}
