/*
 * Callback given the choice item that is now selected.
 */
package kz.albevo.kolesadesign.choice

interface OnChoiceChangeListener {
    fun onChoiceChanged(selectedItem: ChoiceViewItemData)
}
