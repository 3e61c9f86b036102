/*
 * Ends a request by resetting the context to EmptyState, then reporting the granted and denied
 * lists.
 */
package kz.albevo.permissions.controller.state

import kz.albevo.permissions.request.PermissionRequest

internal class FinishedState(
    permissionStateContext: PermissionStateContext,
    private val request: PermissionRequest,
    internal val granted: List<String>,
    internal val denied: List<String>,
) : RequestedPermissionState(permissionStateContext) {

    override fun startProcess() {
        // The reset comes first so that the queue check run by finishRequest sees EmptyState and
        // can start the next request.
        permissionStateContext.setState(EmptyState(permissionStateContext))
        permissionStateContext.finishRequest(request, granted, denied)
    }
}
