/*
 * Holds the texts and optional image resource used to build a permission dialog.
 */
package kz.albevo.permissions.dialog.styled

data class StyledPermissionDialogData(
        val title: String,
        val text: String,
        val btnTitle: String,
        val imageRes: Int?,
        val negativeBtnTitle: String? = null
)
