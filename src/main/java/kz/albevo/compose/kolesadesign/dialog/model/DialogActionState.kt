/*
 * Label and click handler of one dialog text button.
 */
package kz.albevo.compose.kolesadesign.dialog.model

data class DialogActionState(
    val text: String,
    val onClick: () -> Unit
)
