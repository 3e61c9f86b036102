/*
 * Observer that passes each emitted PostAdvertWebViewState unchanged to the activity's
 * handleWebViewState for rendering decisions.
 */
package uz.avtoelon.postwebview.presentation

import uz.avtoelon.postwebview.presentation.model.PostAdvertWebViewState

internal class PostAdvertWebViewStateObserver(
    private val receiver: PostAdvertWebViewActivity
) : ((PostAdvertWebViewState) -> Unit) {

    override fun invoke(state: PostAdvertWebViewState) {
        receiver.handleWebViewState(state)
    }
}
