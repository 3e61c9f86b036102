/*
 * Passes every PostAdvertWebViewAction it observes directly to the activity's handleAction method,
 * unchanged and unfiltered.
 */
package uz.avtoelon.postwebview.presentation

import uz.avtoelon.postwebview.presentation.model.PostAdvertWebViewAction

internal class PostAdvertWebViewActionObserver(
    private val receiver: PostAdvertWebViewActivity
) : ((PostAdvertWebViewAction) -> Unit) {

    override fun invoke(action: PostAdvertWebViewAction) {
        receiver.handleAction(action)
    }
}
