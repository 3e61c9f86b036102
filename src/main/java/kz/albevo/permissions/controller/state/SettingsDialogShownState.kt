package kz.albevo.permissions.controller.state

import kz.albevo.permissions.request.PermissionRequest

/**
 * Состояние показа диалога настроек, взависимости от [PermissionRequest.settingsDialogFactory]
 * */
internal class SettingsDialogShownState(
    permissionStateContext: PermissionStateContext,
    private val request: PermissionRequest,
    private val granted: List<String>,
    private val denied: List<String>,
) : RequestedPermissionState(permissionStateContext) {

    /**
     * Если часть разрешений выдана, часть отклонена и не помечено allPermissionsRequired,
     * завершаем текущий процесс с результатом
     * Если задан диалог Settings, то покажет диалог с информацией о запрашиваемых разрешениях
     * иначе завершаем текущий процесс
     * */
    override fun startProcess() {
        val isAllPermissionsRequired = request.isAllPermissionsRequired
        when {
            // A partial result is accepted without a dialog unless all permissions are required.
            granted.isNotEmpty() && denied.isNotEmpty() && !isAllPermissionsRequired
            -> setFinishedState()

            request.settingsDialogFactory != null
            -> permissionStateContext.showPermissionDialog(request.settingsDialogFactory!!)

            else -> setFinishedState()
        }
    }

    /**
     * Если подтверждение диалога Settings, открывает настройки
     * Завершает текущий процесс с результатом */
    override fun onDialogResult(result: Boolean) {
        super.onDialogResult(result)
        // The request finishes right after the settings screen opens, using the old lists. Changes
        // made in settings are not reflected in this response.
        if (result) permissionStateContext.openSettings()
        permissionStateContext.setState(
            FinishedState(
                permissionStateContext,
                request,
                granted,
                denied
            )
        )
    }

    private fun setFinishedState() {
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
