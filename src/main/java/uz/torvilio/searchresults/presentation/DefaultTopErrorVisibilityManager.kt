/*
 * Holds the current top-error state and loading state for an advert list and pushes them to one
 * listener. Starting a load marks loading as shown. A failure either only clears loading, if it
 * was shown, or picks a refresh or load-more error depending on whether the list is empty. A
 * success hides both. Every event except onStopLoading ends in updateTopErrorState.
 */
package uz.torvilio.searchresults.presentation

internal class DefaultTopErrorVisibilityManager : TopErrorVisibilityManager {

    /**
     * Only one slot exists, so addListener replaces any earlier listener.
     */
    private var listener: TopErrorVisibilityListener? = null
    private var topErrorStateVisibility: AdvertListTopErrorState? = null

    override val loadType: AdvertListTopErrorState?
        get() = topErrorStateVisibility

    private var topErrorLoadingVisibility: AdvertListTopErrorLoading? = null
    override val loadingType: AdvertListTopErrorLoading?
        get() = topErrorLoadingVisibility

    override fun addListener(topErrorVisibilityListener: TopErrorVisibilityListener) {
        listener = topErrorVisibilityListener
    }

    override fun removeListener() {
        listener = null
    }

    override fun onLoadFailed(isAdvertListEmpty: Boolean) {
        handleTopErrorVisibility(isAdvertListEmpty)
    }

    override fun onLoadSuccess() = hideTopErrorState()

    override fun onStartLoading() = changeTopErrorLoading(true)

    /**
     * This sets loading to hidden without notifying. The listener sees the change only on the next
     * update.
     */
    override fun onStopLoading() {
        topErrorLoadingVisibility = AdvertListTopErrorLoading.Hidden
    }

    override fun onNeedUpdateState() = updateTopErrorState()

    private fun handleTopErrorVisibility(isAdvertListEmpty: Boolean) {
        // A failure while loading is shown keeps the previous error state and only hides loading.
        // For example, start then fail before any error has been set: the error state is still
        // null, so only Hidden loading is sent.
        if (topErrorLoadingVisibility == AdvertListTopErrorLoading.Shown) {
            changeTopErrorLoading(false)
        } else {
            showTopError(isAdvertListEmpty)
        }
    }

    private fun changeTopErrorLoading(isLoading: Boolean) {
        topErrorLoadingVisibility = if (isLoading) {
            AdvertListTopErrorLoading.Shown
        } else {
            AdvertListTopErrorLoading.Hidden
        }
        updateTopErrorState()
    }

    private fun hideTopErrorState() {
        topErrorStateVisibility = AdvertListTopErrorState.HiddenState(false)
        topErrorLoadingVisibility = AdvertListTopErrorLoading.Hidden
        updateTopErrorState()
    }

    private fun showTopError(isAdvertListEmpty: Boolean) {
        topErrorStateVisibility = if (isAdvertListEmpty) {
            AdvertListTopErrorState.RefreshState(false)
        } else {
            AdvertListTopErrorState.LoadMoreState
        }
        changeTopErrorLoading(false)
    }

    /**
     * Null values are skipped, so before the first failure or success no error state is sent.
     */
    private fun updateTopErrorState() {
        topErrorStateVisibility?.let {
            listener?.onUpdateTopErrorVisibility(it)
        }
        topErrorLoadingVisibility?.let {
            listener?.onUpdateTopErrorLoading(it)
        }
    }
}
