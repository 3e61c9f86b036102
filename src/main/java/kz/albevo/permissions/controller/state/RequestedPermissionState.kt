/*
 * Base for every state. Each PermissionState call does nothing unless a subclass overrides it, so
 * a state ignores events it does not handle.
 */
package kz.albevo.permissions.controller.state

import kz.albevo.permissions.request.PermissionRequest

/**
 * Абстрактное состояние запроса разрешения
 * Содержит пустые реализации методов [PermissionState]
 * */
internal abstract class RequestedPermissionState(
    protected val permissionStateContext: PermissionStateContext
) : PermissionState {
    override fun startProcess() {
        //nothing
    }

    /**
     * EmptyState is the only state here that overrides startRequest.
     */
    override fun startRequest(
        request: PermissionRequest,
        granted: List<String>,
        denied: List<String>
    ) {
        //nothing
    }

    override fun onDialogResult(result: Boolean) {
        //nothing
    }

    override fun onSystemResult(grantedPermission: List<String>) {
        //nothing
    }
}
