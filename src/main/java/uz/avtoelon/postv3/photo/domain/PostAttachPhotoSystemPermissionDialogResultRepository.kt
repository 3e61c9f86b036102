/*
 * Records the permission dialog status and reports whether permission was denied.
 */
package uz.avtoelon.postv3.photo.domain

interface PostAttachPhotoSystemPermissionDialogResultRepository {
    fun setPermissionStatus(status: Int)
    fun isPermissionDenied(): Boolean
}
