/*
 * Holds a toolbar's optional title and subtitle plus a visibility flag that defaults to shown.
 */
package kz.albevo.compose.kolesadesign.toolbar.model

data class ToolbarTextState(
    val title: String? = null,
    val subtitle: String? = null,
    var isVisible: Boolean = true
)
