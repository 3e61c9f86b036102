/*
 * Forwards each call to the controller's onSendErrorExitClick, like ErrorDialogExitClickAction.
 */
package uz.avtoelon.postv3.presentation

internal class RestoreExitClickAction(
    private val controller: PostAdvertContract.Controller
) : () -> Unit {

    override fun invoke() {
        controller.onSendErrorExitClick()
    }
}
