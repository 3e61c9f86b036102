/*
 * Attaches the listener for top-error updates, or detaches whichever one is set.
 */
package uz.torvilio.searchresults.presentation

interface TopErrorListenerManager {

    fun addListener(topErrorVisibilityListener: TopErrorVisibilityListener)

    fun removeListener()
}
