/*
 * Chooses how to handle the denied permissions. If any of them was sent to the system before,
 * control passes to SettingsDialogShownState. Otherwise the info dialog is shown when the request
 * has one, or control goes straight to SystemRequestedState. Per-permission flags kept in the
 * editor record which permissions have already had a system request.
 */
package kz.albevo.permissions.controller.state

import kz.albevo.permissions.request.PermissionRequest

/**
 * Состояние для показа диалога с информацией
 * [PermissionStateContext.showPermissionDialog] показывает диалог
 * */
internal class InfoDialogShownState(
    permissionStateContext: PermissionStateContext,
    private val request: PermissionRequest,
    private val granted: List<String>,
    private val denied: List<String>,
) : RequestedPermissionState(permissionStateContext) {

    override fun startProcess() {
        when {
            // One flagged permission is enough: for example, denied [A, B] with only B flagged
            // still goes to the settings path.
            isSystemRequested(denied) -> permissionStateContext.setState(
                SettingsDialogShownState(
                    permissionStateContext,
                    request,
                    granted,
                    denied
                )
            )
            request.infoDialogFactory != null -> permissionStateContext.showPermissionDialog(request.infoDialogFactory!!)
            else -> toSystemRequestState()
        }
    }

    override fun onDialogResult(result: Boolean) {
        super.onDialogResult(result)
        // Declining the info dialog finishes with the lists unchanged, so no system request is
        // sent.
        if (result) {
            toSystemRequestState()
        } else {
            permissionStateContext.setState(
                FinishedState(
                    permissionStateContext,
                    request,
                    granted,
                    denied
                )
            )
        }
    }

    private fun toSystemRequestState() {
        // The flags are written before the system request, so a later request for these
        // permissions takes the settings path.
        saveSystemRequested(denied)
        permissionStateContext.setState(
            SystemRequestedState(
                permissionStateContext,
                request,
                granted,
                denied,
            )
        )
    }

    private fun isSystemRequested(denied: List<String>): Boolean {
        with(permissionStateContext.editor) {
            return denied.any { getBoolean("system_requested_$it", false) }
        }
    }

    private fun saveSystemRequested(denied: List<String>) {
        with(permissionStateContext.editor) {
            denied.forEach { putBoolean("system_requested_$it", true) }
        }
    }
}
