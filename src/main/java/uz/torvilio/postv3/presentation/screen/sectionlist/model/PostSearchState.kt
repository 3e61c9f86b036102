/*
 * Search results are either shown, flagged whether to hide the main list, or hidden, flagged
 * whether to show it.
 */
package uz.torvilio.postv3.presentation.screen.sectionlist.model

sealed class PostSearchState {
    data class Show(
        val items: List<PostParameterListItemViewData>,
        val shouldHideMainList: Boolean,
    ) : PostSearchState()

    data class Hide(
        val shouldShowMainList: Boolean,
    ) : PostSearchState()
}
