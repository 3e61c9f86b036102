/*
 * Classifies a permission status code as denied or granted by comparing it with PackageManager
 * constants.
 */
package kz.albevo.permissions.controller.checker

import android.content.pm.PackageManager

import kz.albevo.permissions.controller.PermissionStatus

internal class DefaultPermissionChecker : PermissionChecker {
    /**
     * A code that matches neither check counts as neither denied nor granted.
     */
    override fun isPermissionDenied(status: PermissionStatus): Boolean {
        // -2: отказ через app op
        return status.code == PackageManager.PERMISSION_DENIED || status.code == -2
                            }

    override fun isPermissionGranted(status: PermissionStatus): Boolean {
        return status.code == PackageManager.PERMISSION_GRANTED
    }
}
