/*
 * Saves the last photo permission dialog status as an integer in settings and reads it back later.
 */
package uz.avtoelon.postv3.photo.data

import kz.albevo.sdk.util.Settings

class PostAttachPhotoSystemPermissionDialogResultLocalDataSource(
    private val editor: Settings.Editor
) {
    fun setPermissionStatus(status: Int) {
        editor.putInt(PERMISSION_STATUS_KEY, status)
    }

    fun getLastPermissionStatus(): Int {
        // Falls back to -2 when the key holds no value.
        return editor.getInt(PERMISSION_STATUS_KEY, DEFAULT_PERMISSION_STATUS)
    }
}

private const val PERMISSION_STATUS_KEY = "post_photo_permission_status"

private const val DEFAULT_PERMISSION_STATUS = -2
