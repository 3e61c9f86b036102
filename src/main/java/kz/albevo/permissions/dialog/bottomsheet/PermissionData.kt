/*
 * Holds the description, the accept label and the image resource id for one permission prompt.
 */
package kz.albevo.permissions.dialog.bottomsheet

data class PermissionData(val description: String, val acceptText: String, val imageRes: Int)
