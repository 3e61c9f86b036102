/*
 * Contract for queuing navigation requests and running them when navigation is not paused.
 */
package uz.avtoelon.comments.list.presentation

interface NavigationStateManager {
    fun hasPendingNavigation(): Boolean
    fun navigate(isNavigationPaused: Boolean)
    fun addNavigationState(state: NavigationState)
}
