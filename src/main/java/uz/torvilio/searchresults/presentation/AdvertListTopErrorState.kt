/*
 * Top error states: load-more is a singleton, while refresh and hidden each carry an isOnStart
 * flag.
 */
package uz.torvilio.searchresults.presentation

sealed class AdvertListTopErrorState {

  object LoadMoreState: AdvertListTopErrorState()
  data class RefreshState(val isOnStart: Boolean): AdvertListTopErrorState()
  data class HiddenState(val isOnStart: Boolean): AdvertListTopErrorState()
}
