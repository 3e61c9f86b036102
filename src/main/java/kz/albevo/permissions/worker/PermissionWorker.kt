package kz.albevo.permissions.worker

import kz.albevo.permissions.controller.PermissionStatus
import kz.albevo.permissions.dialog.PermissionDialogFactory

/**
 * The screen that asks the system and shows the dialogs for the controller.
 */
interface PermissionWorker {
    fun getPermissionsStatus(permissions: Array<String>): List<PermissionStatus>
    fun showPermissionDialog(factory: PermissionDialogFactory)
    fun sendRequest(requestCode: Int, permissions: Array<String>)
    fun openSettings()
    fun destroy()
}
