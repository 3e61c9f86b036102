/*
 * One selectable choice, with an id for matching the selection, a display title and a hex icon
 * color.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components.selectlist

data class SelectListItem(
    val id: Int,
    val title: CharSequence,
    val color: String,
)
