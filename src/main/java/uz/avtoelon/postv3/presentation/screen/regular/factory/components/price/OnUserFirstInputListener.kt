/*
 * Callback that receives a string on the user's first input.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components.price

interface OnUserFirstInputListener {
    fun onUserFirstInput(text: String)
}
