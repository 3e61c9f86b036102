/*
 * One selectable entry; the spinner displays only its title.
 */
package kz.albevo.kolesadesign.filterable_spinner

data class OldSpinnerViewDataItem(
    val key: String,
    val id: Int,
    val title: String
    )
