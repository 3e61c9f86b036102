/*
 * Marks list item data that carries a mutable selected flag.
 */
package uz.torvilio.postv3.presentation.screen.sectionlist.model

interface SelectableViewData {
    var isSelected: Boolean
}
