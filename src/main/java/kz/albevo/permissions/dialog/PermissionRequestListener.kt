/*
 * A fun interface, so a Kotlin lambda can serve as the result callback.
 */
package kz.albevo.permissions.dialog

import kz.albevo.permissions.request.PermissionResponse

fun interface PermissionRequestListener {
    fun onPermissionRequestResult(response: PermissionResponse)
}
