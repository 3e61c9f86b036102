/*
 * Content of a Dialog; a null title or text is skipped.
 */
package kz.albevo.compose.kolesadesign.dialog.model

data class DialogState(
    val title: String? = null,
    val text: String? = null,
    val actions: List<DialogActionState> = emptyList()
)
