package uz.torvilio.searchresults.presentation

/**
 * Both state properties are null until the first load event sets them. In
 * DefaultTopErrorVisibilityManager, onStopLoading only records the loading state, so call
 * onNeedUpdateState when the listener must see it.
 */
interface TopErrorVisibilityHandler {

    /**
     * Manager will handle top error visible state
     *
     * Implement this method when your search will fail by search settings
     *
     * In callback [TopErrorVisibilityListener.onUpdateTopErrorVisibility] return your visible state
     */
    fun onLoadFailed(isAdvertListEmpty: Boolean)

    /**
     * Manager will handle top error hidden state
     *
     * Implement this method when your search will load successful by search settings
     *
     * In callback [TopErrorVisibilityListener.onUpdateTopErrorVisibility] return your hidden state
     */
    fun onLoadSuccess()

    /**
     * Manager will handle top error loading visible state
     *
     * Implement this method when your search will start loading by search settings
     *
     * In callback [TopErrorVisibilityListener.onUpdateTopErrorLoading] return your visible loading state
     */
    fun onStartLoading()
    /**
     * Manager will handle top error loading hidden state
     *
     * Implement this method when your search will stop loading by search settings
     */
    fun onStopLoading()

    /**
     * Call if you need update state of top error and think that [TopErrorVisibilityHandler.loadType] is changed
     *
     * In callback [TopErrorVisibilityListener.onUpdateTopErrorVisibility]
     * return your visible state according [TopErrorVisibilityHandler.loadType]
     */
    fun onNeedUpdateState()

    /**
     * Which state holds right now
     */
    val loadType: AdvertListTopErrorState?

    val loadingType: AdvertListTopErrorLoading?
}
