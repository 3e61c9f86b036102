/*
 * Tells the permission controller whether a PermissionStatus counts as denied or granted.
 */
package kz.albevo.permissions.controller.checker

import kz.albevo.permissions.controller.PermissionStatus

interface PermissionChecker {
    fun isPermissionDenied(status: PermissionStatus): Boolean
    fun isPermissionGranted(status: PermissionStatus): Boolean
}
