package kz.albevo.permissions.dialog

/**
 * Implemented by the host of a [PermissionDialog]: the dialog finds it as its context.
 */
interface PermissionDialogListener {
    fun onNegativeButtonClicked(permissionDialog: PermissionDialog)
    fun onPositiveButtonClicked(permissionDialog: PermissionDialog)
}
