package kz.albevo.permissions.controller.state

import kz.albevo.permissions.request.PermissionRequest

/**
 * One step of a permission request; the controller forwards each event to its current state.
 */
interface PermissionState {
    fun startProcess()
    fun startRequest(request: PermissionRequest, granted: List<String>, denied: List<String>)
    fun onDialogResult(result: Boolean)
    fun onSystemResult(grantedPermission: List<String>)
}
