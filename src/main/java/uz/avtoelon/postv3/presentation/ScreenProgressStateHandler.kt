/*
 * Wraps the activity's progress handler as a function value, passing each PostScreenProgressState
 * unchanged to handlePostScreenProgressState.
 */
package uz.avtoelon.postv3.presentation

import uz.avtoelon.postv3.presentation.model.PostScreenProgressState

internal class ScreenProgressStateHandler(
    private val activity: PostAdvertActivity
) : (PostScreenProgressState) -> Unit {

    override fun invoke(state: PostScreenProgressState) {
        activity.handlePostScreenProgressState(state)
    }
}
