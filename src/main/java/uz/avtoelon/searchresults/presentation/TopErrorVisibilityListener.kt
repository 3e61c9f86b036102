/*
 * Receives the banner state and the loader state each time the manager pushes them.
 */
package uz.avtoelon.searchresults.presentation

interface TopErrorVisibilityListener {
	fun onUpdateTopErrorVisibility(topErrorState: AdvertListTopErrorState)
	fun onUpdateTopErrorLoading(topErrorLoading: AdvertListTopErrorLoading)
}
