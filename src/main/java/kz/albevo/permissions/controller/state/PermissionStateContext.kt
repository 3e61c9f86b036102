/*
 * States move a request forward by swapping themselves through setState, and close it through
 * finishRequest with the granted and denied lists.
 */
package kz.albevo.permissions.controller.state

import kz.albevo.permissions.dialog.PermissionDialogFactory
import kz.albevo.permissions.request.PermissionRequest
import kz.albevo.sdk.util.Settings

/**
 * What the states may do with the controller that runs them.
 */
interface PermissionStateContext {
    val editor: Settings.Editor
    /**
     * In milliseconds; permissionsModule passes one day.
     */
    val requestRetryPeriod: Long
    fun setState(state: PermissionState)
    fun showPermissionDialog(factory: PermissionDialogFactory)
    fun openSettings()
    fun sendSystemRequest(denied: List<String>)
    fun finishRequest(request: PermissionRequest, granted: List<String>, denied: List<String>)
}
