/*
 * One selectable entry, where the id identifies the entry and the title is the text shown for it.
 */
package kz.albevo.kolesadesign.choice

data class ChoiceViewItemData(
    val id: Int,
    val title: CharSequence
)
