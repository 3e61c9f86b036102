/*
 * Turns each call into the controller's onSendErrorExitClick, as a no-argument click callback.
 */
package uz.avtoelon.postv3.presentation

internal class ErrorDialogExitClickAction(
    private val controller: PostAdvertContract.Controller
) : () -> Unit {

    override fun invoke() {
        controller.onSendErrorExitClick()
    }
}
