/*
 * Forwards each PostAdvertWebViewNavigation event directly to the activity's
 * handleWebViewNavigation, so navigation logic stays in the activity.
 */
package uz.avtoelon.postwebview.presentation

import uz.avtoelon.postwebview.presentation.model.PostAdvertWebViewNavigation

internal class PostAdvertWebViewNavigationObserver(
    private val receiver: PostAdvertWebViewActivity
) : (PostAdvertWebViewNavigation) -> Unit {

    override fun invoke(navigation: PostAdvertWebViewNavigation) {
        receiver.handleWebViewNavigation(navigation)
    }
}
