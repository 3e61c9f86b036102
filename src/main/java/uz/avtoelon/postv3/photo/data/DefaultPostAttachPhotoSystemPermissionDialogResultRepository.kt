/*
 * Stores the latest result of the system permission dialog and reports whether it was a denial, by
 * comparing the stored status with PackageManager.PERMISSION_DENIED.
 */
package uz.avtoelon.postv3.photo.data

import android.content.pm.PackageManager
import uz.avtoelon.postv3.photo.domain.PostAttachPhotoSystemPermissionDialogResultRepository

class DefaultPostAttachPhotoSystemPermissionDialogResultRepository(
    private val localDataSource: PostAttachPhotoSystemPermissionDialogResultLocalDataSource,
) : PostAttachPhotoSystemPermissionDialogResultRepository {
    override fun setPermissionStatus(status: Int) {
        localDataSource.setPermissionStatus(status)
    }

    /**
     * Any other stored value, including PERMISSION_GRANTED, gives false.
     */
    override fun isPermissionDenied(): Boolean {
        return localDataSource.getLastPermissionStatus() == PackageManager.PERMISSION_DENIED
    }
}
