/*
 * Receives the clicked chip's deeplink, which may be null, from ChipsView.
 */
package kz.albevo.kolesadesign.chips

fun interface ChipSelectionListener {
    fun onChipSelectionChange(deeplink: String?)
}
