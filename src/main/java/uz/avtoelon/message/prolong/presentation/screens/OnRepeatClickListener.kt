/*
 * Receives retry clicks, with whether the network was connected then.
 */
package uz.avtoelon.message.prolong.presentation.screens

interface OnRepeatClickListener {

    fun onRepeatClicked(hasConnection: Boolean)
}
