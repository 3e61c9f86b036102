/*
 * Passes each toolbar title string straight to the activity's handleToolbarTitle.
 */
package uz.avtoelon.postv3.presentation

internal class ToolbarTitleHandler(
    private val activity: PostAdvertActivity
) : (String) -> Unit {

    override fun invoke(title: String) {
        activity.handleToolbarTitle(title)
    }
}
