/*
 * Holds the top error banner state and the loader state, and pushes each non-null one to a single
 * listener whenever it changes. A failure picks RefreshState for an empty list or LoadMoreState
 * otherwise, a success hides both, and a failure during a retry only hides the loader.
 */
package uz.avtoelon.searchresults.presentation

class DefaultTopErrorVisibilityManager : TopErrorVisibilityManager {

	private var listener: TopErrorVisibilityListener? = null
	private var errorVisibility: AdvertListTopErrorState? = null
	private var loadingVisibility: AdvertListTopErrorLoading? = null

	override fun onStartLoading() {
		changeError(true)
	}

	/**
	 * Changes the stored state without notifying the listener.
	 */
	override fun onStopLoading() {
		loadingVisibility = AdvertListTopErrorLoading.Hidden
	}

	override fun onNeedUpdateState() {
		updateError()
	}

	override fun onLoadSuccess() {
		refreshViews()
	}

	override fun onLoadFailed(isAdvertListEmpty: Boolean) {
		loadViews(isAdvertListEmpty)
	}

	private fun loadViews(isEmptyList: Boolean) {
		// A failure while the retry loader is shown keeps the previous banner state and only hides
		// the loader.
		if (loadingVisibility == AdvertListTopErrorLoading.Shown) {
			changeError(false)
		} else {
			showError(isEmptyList)
		}
	}

	private fun changeError(isLoading: Boolean) {
		loadingVisibility = if (isLoading) AdvertListTopErrorLoading.Shown else AdvertListTopErrorLoading.Hidden
		updateError()
	}

	private fun refreshViews() {
		errorVisibility = AdvertListTopErrorState.HiddenState(false)
		loadingVisibility = AdvertListTopErrorLoading.Hidden
		updateError()
	}

	private fun showError(isEmptyList: Boolean) {
		errorVisibility = if (isEmptyList) AdvertListTopErrorState.RefreshState(false) else AdvertListTopErrorState.LoadMoreState
		changeError(false)
	}

	/**
	 * Values that no event has set yet are still null and are not pushed.
	 */
	private fun updateError() {
		errorVisibility?.let {
			listener?.onUpdateTopErrorVisibility(it)
		}
		loadingVisibility?.let {
			listener?.onUpdateTopErrorLoading(it)
		}
	}

	override fun addListener(topErrorVisibilityListener: TopErrorVisibilityListener) {
		listener = topErrorVisibilityListener
	}

	override fun removeListener() {
		listener = null
	}

	override fun getLoadType(): AdvertListTopErrorState? = errorVisibility

	override fun getLoadingType(): AdvertListTopErrorLoading? = loadingVisibility
}
