/*
 * Top error states: refresh and hidden carry an isOnStart flag, while load-more carries no data.
 */
package uz.avtoelon.searchresults.presentation

sealed class AdvertListTopErrorState {

    data class RefreshState(val isOnStart: Boolean) : AdvertListTopErrorState()
    /**
     * A single shared instance, so every LoadMoreState is the same object.
     */
    object LoadMoreState : AdvertListTopErrorState()
    data class HiddenState(val isOnStart: Boolean) : AdvertListTopErrorState()
}
