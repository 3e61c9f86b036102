/*
 * Reports a phone switch change with list position, number and new state.
 */
package kz.albevo.postadvert.presentation

interface ConfirmedPhoneSwitchChangeListener {
    fun onSwitchStateChanged(position: Int, phone: String, isChecked: Boolean)
}
