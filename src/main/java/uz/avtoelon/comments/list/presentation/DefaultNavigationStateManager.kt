/*
 * Queues navigation requests on a stack and replays them against the host activity. Callers push
 * states with addNavigationState and later call navigate. Each navigate call pops at most one
 * state, the most recently added, so queued requests run newest first.
 */
package uz.avtoelon.comments.list.presentation

import uz.avtoelon.ui.BaseActivity
import java.util.Stack

class DefaultNavigationStateManager(
        private val hostActivity: BaseActivity) : NavigationStateManager {
    private val navigationState = Stack<NavigationState>()
    override fun hasPendingNavigation(): Boolean {
        return !navigationState.empty()
    }

    override fun navigate(isNavigationPaused: Boolean) {
        // While paused, the state stays on the stack, so hasPendingNavigation still reports it and
        // a later call can run it.
        if (navigationState.empty() || isNavigationPaused) return
        val currentState = navigationState.pop()
        when (currentState.type) {
            NavigationType.Fragment -> {
                // The cast depends on the state's type matching its class, which both subclasses'
                // default type arguments provide.
                val fragmentState = currentState as FragmentNavigationState
                hostActivity.replaceContent(fragmentState.fragment, fragmentState.stackable)
            }
            NavigationType.Activity -> {
                val activityState = currentState as ActivityNavigationState
                // A stored fragment launches the activity itself; otherwise the host activity
                // does.
                activityState.fragmentCallback?.let {
                    activityState.fragmentCallback.startActivityForResult(activityState.intent,
                            activityState.resultCode)
                }

                ?: run {
                    hostActivity.startActivityForResult(activityState.intent,
                            activityState.resultCode)
                }

            }
        }
    }

    override fun addNavigationState(state: NavigationState) {
        navigationState.push(state)
    }
}
