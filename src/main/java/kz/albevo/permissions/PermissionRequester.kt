package kz.albevo.permissions

import kz.albevo.permissions.request.PermissionRequest

/**
 * Queues a request; its listener hears the result once the user has answered.
 */
interface PermissionRequester {
    fun requestPermissions(request: PermissionRequest)
}
