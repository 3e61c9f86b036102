/*
 * Load-cycle events that drive the top error banner and its loader, plus queries for their current
 * state.
 */
package uz.avtoelon.searchresults.presentation

interface TopErrorVisibilityHandler {
	fun onStartLoading()
	fun onStopLoading()
	fun onNeedUpdateState()
	fun onLoadSuccess()
	fun onLoadFailed(isAdvertListEmpty: Boolean)
	fun getLoadType(): AdvertListTopErrorState?
	fun getLoadingType(): AdvertListTopErrorLoading?
}
