/*
 * Forwards each call to the controller's onSendErrorRetryClick, like ErrorDialogRetryClickAction.
 */
package uz.avtoelon.postv3.presentation

internal class RestoreRetryClickAction(
    private val controller: PostAdvertContract.Controller
) : () -> Unit {

    override fun invoke() {
        controller.onSendErrorRetryClick()
    }
}
