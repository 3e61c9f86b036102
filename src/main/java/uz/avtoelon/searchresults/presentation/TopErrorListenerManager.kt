/*
 * Attaches and detaches the single listener that receives top error updates.
 */
package uz.avtoelon.searchresults.presentation

interface TopErrorListenerManager {
	fun addListener(topErrorVisibilityListener: TopErrorVisibilityListener)
	fun removeListener()
}
