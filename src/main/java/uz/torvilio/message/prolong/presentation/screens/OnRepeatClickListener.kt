/*
 * Callback for the retry button, receiving whether a network connection was found.
 */
package uz.torvilio.message.prolong.presentation.screens

interface OnRepeatClickListener {
    fun onRepeatClicked(hasConnection: Boolean)
}
