/*
 * Sends the still-denied permissions to the system, and when the answer arrives, merges it into
 * the request's lists before finishing.
 */
package kz.albevo.permissions.controller.state

import kz.albevo.permissions.request.PermissionRequest

/**
 * Состояние, которое используется для получения системного ответа на запрашиваемые разрешения и добавляет его к глобальному ответу
 * */
internal class SystemRequestedState(
    permissionStateContext: PermissionStateContext,
    private val request: PermissionRequest,
    private val granted: List<String>,
    private val denied: List<String>
) : RequestedPermissionState(permissionStateContext) {

    override fun startProcess() {
        permissionStateContext.sendSystemRequest(denied)
    }

    override fun onSystemResult(grantedPermission: List<String>) {
        super.onSystemResult(grantedPermission)
        // For example, granted [A] and denied [B, C] with the system granting [C] finishes with
        // granted [A, C] and denied [B].
        permissionStateContext.setState(
            FinishedState(
                permissionStateContext,
                request,
                granted + grantedPermission,
                denied - grantedPermission
            )
        )
    }
}
