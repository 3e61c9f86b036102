/*
 * A single no-argument callback; the implementer learns only that the event happened.
 */
package kz.albevo.kolesadesign.select_color

interface SelectColorListener {
    fun onColorSelected()
}
