/*
 * Keeps one boolean under a fixed key in Settings.Editor; a read that throws comes back as
 * Response.Error instead of throwing to the caller.
 */
package kz.albevo.permissions.data

import kz.albevo.permissions.domain.PushNotificationPermissionRepository
import kz.albevo.sdk.util.Settings
import kz.albevo.sdk.util.model.Response

/**
 * Changing this key makes answers saved under the old key unreadable.
 */
private const val PUSH_NOTIFICATION_PERMISSION_RESULT_KEY = "push_notification_permission_result_saved"

internal class DefaultPushNotificationPermissionRepository(
    private val editor: Settings.Editor
) : PushNotificationPermissionRepository {

    override fun savePermissionResult(isSaved: Boolean) {
        editor.putBoolean(PUSH_NOTIFICATION_PERMISSION_RESULT_KEY, isSaved)
    }

    override fun wasPermissionResultSaved(): Response<Boolean, Exception> = try {
        // false is passed as the default value for the lookup.
        Response.Success(editor.getBoolean(PUSH_NOTIFICATION_PERMISSION_RESULT_KEY, false))
    } catch (e: Exception) {
        Response.Error(e)
    }
}
