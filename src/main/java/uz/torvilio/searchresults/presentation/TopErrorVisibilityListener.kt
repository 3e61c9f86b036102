package uz.torvilio.searchresults.presentation

/**
 * Error state and loading state arrive in separate calls. When both are set, the error state comes
 * first.
 */
interface TopErrorVisibilityListener {
    /**
     * Manager works with different type of error visibility [AdvertListTopErrorState]
     *
     * Implements this callback for get this state
     */
    fun onUpdateTopErrorVisibility(topErrorState: AdvertListTopErrorState)

    /**
     * Manager works with different type of error loading visibility [AdvertListTopErrorLoading]
     *
     * Implements this callback for get this state
     */
    fun onUpdateTopErrorLoading(topErrorLoading: AdvertListTopErrorLoading)
}
