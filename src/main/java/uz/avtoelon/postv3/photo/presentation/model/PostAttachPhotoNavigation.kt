/*
 * Screen transitions the photo-attach presentation can request: opening the gallery, asking for
 * storage permission through the system dialog or through settings, and viewing one photo by its
 * path.
 */
package uz.avtoelon.postv3.photo.presentation.model

sealed class PostAttachPhotoNavigation {

    object Gallery : PostAttachPhotoNavigation()

    data class RequestWriteExternalStorageSystemPermission(val requestCode: Int) : PostAttachPhotoNavigation()

    data class RequestWriteExternalStorageSettingsPermission(val requestCode: Int) : PostAttachPhotoNavigation()

    data class ViewPhoto(val photoPath: String) : PostAttachPhotoNavigation()

}
