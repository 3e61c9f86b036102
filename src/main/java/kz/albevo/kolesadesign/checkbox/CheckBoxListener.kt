/*
 * A callback with no arguments: the listener is told only that a check changed, not which one or
 * to what.
 */
package kz.albevo.kolesadesign.checkbox

interface CheckBoxListener {
    fun onCheckChanged()
}
