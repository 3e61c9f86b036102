/*
 * Holds every setting of one permission request. Equality and hashing depend only on the
 * permission names, so two requests with the same names are equal even if their codes, types,
 * factories or listeners differ.
 */
package kz.albevo.permissions.request

import kz.albevo.permissions.dialog.PermissionDialogFactory
import kz.albevo.permissions.dialog.PermissionRequestListener

data class PermissionRequest(
    val code: Int = -1,
    val type: PermissionRequestType = AutoType(),
    val permissions: Array<String>,
    val isAllPermissionsRequired: Boolean = true,
    val infoDialogFactory: PermissionDialogFactory?,
    val settingsDialogFactory: PermissionDialogFactory?,
    val listener: PermissionRequestListener?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PermissionRequest) return false
        // The comparison is element by element and in order, so ["A","B"] and ["B","A"] are not
        // equal.
        if (!permissions.contentEquals(other.permissions)) return false
        return true
    }

    override fun hashCode(): Int {
        return permissions.contentHashCode()
    }
}
