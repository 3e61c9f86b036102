/*
 * Holds the single required text a toolbar badge displays.
 */
package kz.albevo.compose.kolesadesign.toolbar.model

data class ToolbarBadgeState(
    val text: String,
)
