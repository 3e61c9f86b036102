package kz.albevo.permissions.controller

import kz.albevo.permissions.worker.PermissionWorker

/**
 * The side of the controller that the [PermissionWorker] talks to.
 */
interface PermissionController {
    fun attachWorker(worker: PermissionWorker)
    fun detachWorker()
    fun onPermissionDialogResult(accepted: Boolean)
    fun onPermissionSystemResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
}
