/*
 * Hands each ActivityResult to the activity's handlePostAdvertWebViewResult without inspecting it.
 */
package uz.avtoelon.postv3.presentation

import androidx.activity.result.ActivityResult

internal class WebViewResultHandler(
    private val activity: PostAdvertActivity
) : (ActivityResult) -> Unit {

    override fun invoke(result: ActivityResult) {
        activity.handlePostAdvertWebViewResult(result)
    }
}
