/*
 * Builders and states receive this factory rather than a ready dialog.
 */
package kz.albevo.permissions.dialog

interface PermissionDialogFactory {
    fun create(): PermissionDialog
}
