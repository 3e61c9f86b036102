/*
 * Search results state: Show carries matched rows and whether to hide the main list, and Hide
 * carries whether to show it again.
 */
package uz.avtoelon.postv3.presentation.screen.sectionlist.model

sealed class PostSearchState {
    data class Show constructor(
        val items: List<PostParameterListItemViewData>,
        val shouldHideMainList: Boolean,
    ) : PostSearchState()

    data class Hide(val shouldShowMainList: Boolean) : PostSearchState()
}
