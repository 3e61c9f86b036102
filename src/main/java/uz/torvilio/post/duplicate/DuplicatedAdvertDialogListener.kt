/*
 * Callback for a click on the current post advert choice.
 */
package uz.torvilio.post.duplicate

interface DuplicatedAdvertDialogListener {
    fun onCurrentPostAdvertClicked()
}
