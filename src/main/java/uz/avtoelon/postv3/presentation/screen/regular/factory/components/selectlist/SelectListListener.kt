/*
 * Receives the item each time a row becomes checked in the widget.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components.selectlist

fun interface SelectListListener {
    fun onChoiceChanged(selectedItem: SelectListItem)
}
