/*
 * Turns each call into the controller's onSendErrorRetryClick, as a no-argument click callback.
 */
package uz.avtoelon.postv3.presentation

internal class ErrorDialogRetryClickAction(
    private val controller: PostAdvertContract.Controller
) : () -> Unit {

    override fun invoke() {
        controller.onSendErrorRetryClick()
    }
}
