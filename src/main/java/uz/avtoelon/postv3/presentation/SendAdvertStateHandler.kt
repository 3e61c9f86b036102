/*
 * Wraps the activity's send handler as a function value, passing each PostSendAdvertState on
 * unchanged.
 */
package uz.avtoelon.postv3.presentation

import uz.avtoelon.postv3.presentation.model.PostSendAdvertState

internal class SendAdvertStateHandler(
    private val activity: PostAdvertActivity
) : (PostSendAdvertState) -> Unit {

    override fun invoke(state: PostSendAdvertState) {
        activity.handleSendAdvertState(state)
    }
}
