/*
 * Callback with no arguments; it carries no item with it.
 */
package kz.albevo.kolesadesign.choice

interface OnChoiceReselectListener {
    fun onChoiceReselect()
}
