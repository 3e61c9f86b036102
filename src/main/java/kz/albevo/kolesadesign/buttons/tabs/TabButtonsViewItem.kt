/*
 * Holds an identifier and a display label for one tab button.
 */
package kz.albevo.kolesadesign.buttons.tabs

data class TabButtonsViewItem(
    val id: Int,
    val label: String
)
