package kz.albevo.permissions.domain

import kz.albevo.sdk.util.model.Response

/**
 * Remembers that the user has answered the push notification permission prompt.
 */
interface PushNotificationPermissionRepository {
    fun savePermissionResult(isSaved: Boolean)
    fun wasPermissionResultSaved(): Response<Boolean, Exception>
}
