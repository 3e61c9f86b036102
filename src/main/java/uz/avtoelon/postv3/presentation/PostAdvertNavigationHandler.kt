/*
 * Wraps the activity's navigation handler as a function value, so each PostAdvertNavigation
 * reaches handlePostAdvertNavigation unchanged.
 */
package uz.avtoelon.postv3.presentation

import uz.avtoelon.postv3.presentation.model.PostAdvertNavigation

internal class PostAdvertNavigationHandler(
    private val activity: PostAdvertActivity
) : (PostAdvertNavigation) -> Unit {

    override fun invoke(navigation: PostAdvertNavigation) {
        activity.handlePostAdvertNavigation(navigation)
    }
}
