/*
 * Click callback with no arguments; the listener is not told which view was clicked.
 */
package kz.albevo.kolesadesign.choice

interface OnSelectViewButtonClickListener {
    fun onButtonClick()
}
